/*
 * Pairs the write flag with an ExecuteStatus, copying its flags and characteristic at construction
 * for ExecuteCommand's filter and error check.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic

data class ExecuteResult(
    val executeSuccess: Boolean,
    val status: ExecuteStatus) {

    val isError: Boolean = status.isError
    val statusCharacteristic: StatusCharacteristic = status.status
    val isSuccess: Boolean = status.isSuccess

    /**
     * Success or Error
     */
    val isComplete: Boolean = status.isComplete
}
