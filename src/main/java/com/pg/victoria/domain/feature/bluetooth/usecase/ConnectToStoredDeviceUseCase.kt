/*
 * Looks up the stored device and asks the controller to connect to it, but only when BLE is ready.
 * All of this runs on Dispatchers.IO. A failed lookup is returned as a new Result.Error with the
 * same error. When BLE is not ready, Bluetooth.NotReadyToConnect carries the current connection
 * state. Otherwise the Result from connectToDevice is returned as is.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectToStoredDeviceUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<VictoriaDevice>() {

    override suspend fun doWork(params: Unit): Result<VictoriaDevice> = withContext(Dispatchers.IO) {
        val getResult = getStoredVictoriaDeviceUseCase.executeNoParams()

        return@withContext when (getResult) {
            is Result.Error -> {
                Result.Error(getResult.error)
            }
            is Result.Success -> {
                val device = getResult.data

                // The readiness check comes first, so connectToDevice is never called on a
                // controller that reports not ready.
                if (controller.isBleReady()) {
                    controller.connectToDevice(device, true)
                } else {
                    // This reads the state flow's current value once, so the error reports the
                    // state at the moment of refusal.
                    val connectionState = controller.observeConnectionState().value
                    return@withContext Result.Error(
                        ErrorResult(
                            Bluetooth.NotReadyToConnect(connectionState)
                        )
                    )
                }
            }
        }
    }
}
