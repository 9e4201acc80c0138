/*
 * Looks up the stored device, then returns the controller's session-id flow for it; a failed
 * lookup becomes a one-item flow carrying that error instead.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.result.Result
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class StartCollectingIplDeviceSessionIdChangesUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
) : NoParamUseCase<Flow<Result<UUID>>>() {

    override suspend fun doWork(params: Unit): Flow<Result<UUID>> {
        val storedDeviceRes = getStoredVictoriaDeviceUseCase.executeNoParams()

        if (storedDeviceRes is Result.Error) {
            return flowOf(Result.Error(storedDeviceRes.error))
        }

        // Reached only when the lookup was not an Error, so getOrNull should hold the device; a
        // null here throws.
        val storedDevice = storedDeviceRes.getOrNull()!!

        return controller.observeSessionId(storedDevice)
    }
}
