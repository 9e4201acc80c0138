/*
 * Resolves the stored device and returns the controller's energy-level flow for it. If the lookup
 * fails, it returns a flow with one item that carries the error, so callers handle failure through
 * the same stream type.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import javax.inject.Inject

internal class StartCollectingIplDeviceEnergyLevelChangesUseCase @Inject constructor(
    private val controller: BluetoothController,
    private val storedVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
) : NoParamUseCase<Flow<Result<EnergyLevel>>>() {

    override suspend fun doWork(params: Unit): Flow<Result<EnergyLevel>> {
        val iPlDeviceResult = storedVictoriaDeviceUseCase.executeNoParams()

        if (iPlDeviceResult is Result.Error) {
            // The lookup's error is passed on unchanged inside the single item.
            return flowOf(Result.Error(iPlDeviceResult.error))
        }

        // The result is a success past the check above, so getOrNull()!! does not see null here.
        return controller.observeEnergyLevel(iPlDeviceResult.getOrNull()!!)
    }
}
