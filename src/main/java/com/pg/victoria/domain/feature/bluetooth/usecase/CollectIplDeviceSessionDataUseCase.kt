/*
 * Returns the session-data flow of the stored device, so callers need no device argument. The
 * stored device is looked up once, when doWork runs.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CollectIplDeviceSessionDataUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamUseCase<Flow<Result<IplDeviceSessionData>>>() {
    override suspend fun doWork(params: Unit): Flow<Result<IplDeviceSessionData>> {
        val device = getStoredVictoriaDeviceUseCase.executeNoParams().let {
            // A failed lookup is not thrown. It is returned as a one-element flow carrying the
            // same error, so collectors handle it like any other emitted Result.
            if (it is Result.Error) {
                return flowOf(Result.Error(it.error))
            }
            // This is reached only when the lookup was not an Error, so the device is expected to
            // be present.
            it.getOrNull()!!
        }
        return controller.collectIplDeviceSessionData(device)
    }
}
