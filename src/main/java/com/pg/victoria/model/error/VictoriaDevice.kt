/*
 * Errors from creating the device, storing it, fetching its cloud info or deleting the account.
 */
package com.pg.victoria.model.error

sealed class VictoriaDevice : ErrorType {
    object CreateDeviceFailure : VictoriaDevice()
    object DeviceNotStored : VictoriaDevice()
    object GettingCloudInfoFailed : VictoriaDevice()
    object DeleteAccountFailure : VictoriaDevice()
    object Unknown : VictoriaDevice()
}
