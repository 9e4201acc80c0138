/*
 * Does the same as the first variant: it connects through connectDevice and wraps the returned
 * device as success, without catching errors.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

suspend fun BluetoothControllerImpl.connectToDeviceForResultSecond(
    victoriaDevice: VictoriaDevice
): Result<VictoriaDevice> {
    return Result.Success(connectDevice(victoriaDevice))
}
