/*
 * Restores the saved device's previous IPL mode, then reads the firmware version and wraps it in
 * Success.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result.Success

internal suspend fun BluetoothControllerImpl.getFwVersionResultWithIplMode(
    previousDeviceMode: IplDeviceMode,
    savedDevice: VictoriaDevice,
    device: VictoriaDevice,
) = run {
    // This suspend call finishes before the version read starts.
    applyIplMode(savedDevice, previousDeviceMode)

    Success(getFWVersion(device))
}
