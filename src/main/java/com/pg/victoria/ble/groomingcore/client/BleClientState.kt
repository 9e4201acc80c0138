/*
 * Client readiness: four Bluetooth or location conditions not met, or READY.
 */
package com.pg.victoria.ble.groomingcore.client

enum class BleClientState {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED ,
    READY
}
