/*
 * Starts a skin tone measurement on the stored device and returns the controller's flow of integer
 * results. When the device lookup fails, it returns a one-element error flow instead.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class MeasureSkinToneUseCase(
    private val controller: BluetoothController,
    private val storedVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamUseCase<Flow<Result<Int>>>() {
    override suspend fun doWork(params: Unit): Flow<Result<Int>> {
        // Any non-error lookup result is unwrapped and passed to the controller.
        return when (val result = storedVictoriaDeviceUseCase.executeNoParams()) {
            is Result.Error -> flowOf(Result.Error(result.error))
            else -> controller.measureSkinTone(result.getOrNull()!!)

        }
    }


}
