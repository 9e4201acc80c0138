/*
 * Ends the running session on the stored device. The stored-device use case is asked first, and
 * only a successful lookup reaches controller.endRunningSession. It has no withContext, so the
 * work runs in whatever context calls doWork.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.error.VictoriaDevice
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

class EndRunningSessionUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        val getDeviceResult = getStoredVictoriaDeviceUseCase.executeNoParams()
        return when (getDeviceResult) {
            is Result.Error -> {
                // Only the error is copied from the lookup, which makes the result fit
                // Result<Unit>. The VictoriaDevice below comes from the error package, not the
                // device model.
                Result.Error(getDeviceResult.error)
            }
            is Result.Success -> {
                // A success that holds no device becomes VictoriaDevice.Unknown and never reaches
                // endRunningSession. Otherwise its own Result is returned as is.
                val device = getDeviceResult.getOrNull()
                    ?: return Result.Error(ErrorResult(VictoriaDevice.Unknown))

                controller.endRunningSession(device)
            }
        }
    }
}
