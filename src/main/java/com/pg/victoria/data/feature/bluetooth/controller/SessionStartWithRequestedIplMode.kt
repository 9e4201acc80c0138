/*
 * Starts a treatment or test session on a device after applying the requested IPL mode, using the
 * connection obtained for that device, then emits a log line.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

internal suspend fun BluetoothControllerImpl.sessionStartWithRequestedIplMode(
    victoriaDevice: VictoriaDevice,
    requestedIplMode: IplDeviceMode,
): Result<Unit> {
    // The requested mode is applied before the session starts. Only Success is returned.
    applyIplMode(victoriaDevice, requestedIplMode)

    val victoria = getVictoriaDeviceConnection(victoriaDevice)
    victoriaClient.startSession(victoria)

    logSharedFlow.emit("Start treatment/test session command sent")
    // An exception from any earlier call propagates rather than becoming a Failure result.
    return Result.Success(Unit)
}
