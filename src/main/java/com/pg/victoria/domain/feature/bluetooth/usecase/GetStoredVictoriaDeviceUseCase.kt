/*
 * Exposes the stored-device lookup as a use case with no parameters, returning a Result that holds
 * the device or an error.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

class GetStoredVictoriaDeviceUseCase(
    private val repository: StoredDeviceController
) : NoParamUseCase<Result<VictoriaDevice>>() {

    override suspend fun doWork(params: Unit): Result<VictoriaDevice> {
        // The controller's Result passes through untouched, so callers must check for Result.Error
        // themselves.
        return repository.getStoredDevice()
    }
}
