/*
 * Streams treatment session data from the stored device. The device is looked up first; a failed
 * lookup becomes a one-item error flow, otherwise the controller's session-data flow for that
 * device is returned.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class StartTreatmentSessionUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamUseCase<Flow<Result<IplDeviceSessionData>>>() {

    override suspend fun doWork(params: Unit): Flow<Result<IplDeviceSessionData>> {
        val storedVictoriaDeviceResult = getStoredVictoriaDeviceUseCase.executeNoParams()
        if (storedVictoriaDeviceResult is Result.Error) {
            // Putting the error in a flow keeps a single return type, so callers handle a failed
            // lookup and a failed session in the same way.
            return flowOf(Result.Error(storedVictoriaDeviceResult.error))
        }
        val storedVictoriaDevice = storedVictoriaDeviceResult.getOrNull()!!

        return controller.observeSessionData(storedVictoriaDevice)
    }
}
