/*
 * Restores the saved device's previous IPL mode, then reads the device ID over the device's
 * connection, emits it to the log flow and returns it.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.result.Result.Success

internal suspend fun BluetoothControllerImpl.getDeviceIdWithIplMode(
    previousDeviceMode: IplDeviceMode,
    savedDevice: VictoriaDevice,
    device: VictoriaDevice,
): Result<String> {
    applyIplMode(savedDevice, previousDeviceMode)
    val deviceId = victoriaClient.readDeviceId(getVictoriaDeviceConnection(device))
    logSharedFlow.emit(deviceId)
    return Success(deviceId)
}
