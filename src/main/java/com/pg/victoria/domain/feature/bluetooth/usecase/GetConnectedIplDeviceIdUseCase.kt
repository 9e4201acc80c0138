/*
 * Reads the stored device's id through the controller and returns it without hyphens. Lookup and
 * read happen in that order. A failed lookup skips the read, and its error is rebuilt as
 * Result<String>.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.result.Result

class GetConnectedIplDeviceIdUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<String>() {

    override suspend fun doWork(params: Unit): Result<String> {
        val getDeviceResult = getStoredVictoriaDeviceUseCase.executeNoParams()
        return when (getDeviceResult) {
            is Result.Error -> {
                // Only the lookup's error is carried over here, not any data it held.
                Result.Error(getDeviceResult.error)
            }
            is Result.Success -> {
                val device = getDeviceResult.getOrNull()!!

                // Hyphens are stripped in both branches, so "AB-12-CD" becomes "AB12CD". On error,
                // any id data that came back is kept alongside the error, also stripped.
                when (val readResult = controller.readDeviceId(device)) {
                    is Result.Success -> Result.Success(readResult.data.replace("-", ""))
                    is Result.Error -> Result.Error(
                        readResult.error,
                        readResult.data?.replace("-", "")
                    )
                }
            }
        }
    }
}
