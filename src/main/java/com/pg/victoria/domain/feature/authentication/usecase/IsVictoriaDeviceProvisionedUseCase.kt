/*
 * Reports whether the stored device is provisioned, reading it through StoredDeviceController.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.model.result.Result

class IsVictoriaDeviceProvisionedUseCase(
    private val repository: StoredDeviceController,
) : NoParamUseCase<Boolean>() {
    override suspend fun doWork(params: Unit): Boolean =
        repository.getStoredDevice().let {
            // A successful lookup yields the device's isProvisioned flag; every other result maps
            // to false, so a failed lookup reads as not provisioned rather than as an error.
            when (it) {
                is Result.Success -> it.data.isProvisioned
                else -> false
            }
        }
}
