/*
 * Puts the stored device into provisioning mode. The lookup must succeed before the controller is
 * called, and any failure returns early.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.result.Result

class EnterProvisioningModeUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        val getDeviceResult = getStoredVictoriaDeviceUseCase.executeNoParams()
        return when (getDeviceResult) {
            is Result.Error -> {
                // A failed lookup returns its error as Result<Unit>, and the controller is not
                // called.
                Result.Error(getDeviceResult.error)
            }
            is Result.Success -> {
                val device = getDeviceResult.getOrNull()!!
                // The provisioning call's Result is this use case's result.
                controller.enterProvisioningMode(device)
            }
        }
    }
}
