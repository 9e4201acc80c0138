/*
 * Finishes provisioning on the stored device. A lookup error is returned unchanged; otherwise the
 * controller's result is returned as it is.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.result.Result

class CompleteProvisioningModeUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        val device = getStoredVictoriaDeviceUseCase.executeNoParams().let {
            if (it is Result.Error) {
                // This return leaves doWork itself, because return inside the let lambda is
                // non-local.
                return Result.Error(it.error)
            }
            it.getOrNull()!!
        }
        return controller.completeProvisioning(device)
    }
}
