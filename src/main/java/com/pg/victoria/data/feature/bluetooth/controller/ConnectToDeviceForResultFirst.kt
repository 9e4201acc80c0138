/*
 * Connects to the device and wraps the device returned by connectDevice in a success result;
 * exceptions from connectDevice reach the caller.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

suspend fun BluetoothControllerImpl.connectToDeviceForResultFirst(
    victoriaDevice: VictoriaDevice
): Result<VictoriaDevice> {
    return Result.Success(connectDevice(victoriaDevice))
}
