/*
 * Finishes provisioning by switching the device into Victoria mode, logging completion to the
 * shared log flow, and returning success.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

suspend fun BluetoothControllerImpl.completeProvisioningModeResult(
    victoriaDevice: VictoriaDevice
): Result<Unit> {
    startVictoriaMode(victoriaDevice)
    logSharedFlow.emit("Provisioning complete")
    return Result.Success(Unit)
}
