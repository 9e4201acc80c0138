/*
 * Reads the SSID of the Wi-Fi network the stored device last connected to. The device is looked up
 * first, and then the Bluetooth controller's result is returned unchanged.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.error.VictoriaDevice.DeviceNotStored
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

class GetLastConnectedWifiSsidUseCase(
    private val bluetoothController: BluetoothController,
    private val storedVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<String>() {

    override suspend fun doWork(params: Unit): Result<String> {
        val storedDeviceResult = storedVictoriaDeviceUseCase.executeNoParams()
        return when (storedDeviceResult) {
            is Result.Error -> Result.Error(storedDeviceResult.error)
            else -> {
                // A non-error lookup that still holds no device makes doWork return a
                // DeviceNotStored error without calling the controller.
                val device = storedDeviceResult.getOrNull() ?: return Result.Error(
                    ErrorResult(
                        DeviceNotStored
                    )
                )
                bluetoothController.readLastConnectedWifiSsid(device)
            }
        }
    }
}
