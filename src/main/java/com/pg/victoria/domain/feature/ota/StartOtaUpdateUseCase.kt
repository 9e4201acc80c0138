/*
 * Starts a firmware update over Bluetooth for the device found by GetStoredVictoriaDeviceUseCase.
 * The lookup runs first, and a lookup error is returned as a new error result carrying the same
 * error. Otherwise the found device is passed to the controller's startOtaUpdate.
 */
package com.pg.victoria.domain.feature.ota

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

class StartOtaUpdateUseCase(
    private val bluetoothController: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
) : NoParamResultUseCase<Unit>() {

    /**
     * Starts the update on the stored device; the controller's result is returned
     * unchanged.
     */
    override suspend fun doWork(params: Unit): Result<Unit> {
        val result = getStoredVictoriaDeviceUseCase.executeNoParams()
        if (result is Result.Error) {
            return Result.Error(result.error)
        }
        // Reached only when the lookup did not fail, so the device is taken from the result with
        // !!.
        val device: VictoriaDevice = result.getOrNull()!!
        return bluetoothController.startOtaUpdate(victoriaDevice = device)
    }
}
