/*
 * Runs a skin compatibility test on the stored device and streams Results, each holding an Int
 * paired with an EnergyLevel. A failed device lookup becomes a one-item error flow; otherwise the
 * controller's test flow is returned.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class StartSkinCompatibilityTestUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamUseCase<Flow<Result<Pair<Int, EnergyLevel>>>>() {

    override suspend fun doWork(params: Unit): Flow<Result<Pair<Int, EnergyLevel>>> {
        val storedVictoriaDeviceResult = getStoredVictoriaDeviceUseCase.executeNoParams()
        if (storedVictoriaDeviceResult is Result.Error) {
            return flowOf(Result.Error(storedVictoriaDeviceResult.error))
        }
        // Only results that are not Result.Error reach this line, and the !! assumes such a result
        // always holds a device.
        val storedVictoriaDevice = storedVictoriaDeviceResult.getOrNull()!!

        return controller.startSkinCompatibilityTest(storedVictoriaDevice)
    }
}
