/*
 * Looks up the stored device and returns a flow of its Wi-Fi state from the Bluetooth controller.
 * Lookup failures become a one-element flow holding an error, so callers always collect a flow
 * instead of handling a separate result type.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.error.VictoriaDevice.DeviceNotStored
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetIplDeviceWifiStateUseCase(
    private val bluetoothController: BluetoothController,
    private val storedVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamUseCase<Flow<Result<IplDeviceData.IplDeviceWifiState>>>() {
    override suspend fun doWork(params: Unit): Flow<Result<IplDeviceData.IplDeviceWifiState>> {
        return when (val result = storedVictoriaDeviceUseCase.executeNoParams()) {
            is Result.Error -> {
                // Keeps the lookup's own error, wrapped in a flow so the return type matches the
                // success path.
                flowOf(Result.Error(result.error))
            }
            else ->{
                val device = result.getOrNull() ?: return flowOf(Result.Error(ErrorResult(DeviceNotStored)))
                bluetoothController.observeWifiState(device)
            }
        }

    }


}
