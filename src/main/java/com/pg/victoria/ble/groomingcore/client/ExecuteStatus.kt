/*
 * Classifies a status by statusInt: 0 success, 1 processing, 2 error; any other value leaves all
 * flags false.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic

data class ExecuteStatus(
        val commandId: Byte,
        val status: StatusCharacteristic
) {
    val isProcessing = status.statusInt == 1
    val isError = status.statusInt == 2
    val isSuccess = status.statusInt == 0
    val isComplete = isSuccess || isError
}
