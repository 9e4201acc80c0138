/*
 * Scans for Wi-Fi networks through the stored device, passing on either the lookup's error or the
 * controller's scan result.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.result.Result

class GetWifiListUseCase(
    private val controller: BluetoothController,
    private val storedVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<List<WifiNetwork>>() {
    override suspend fun doWork(params: Unit): Result<List<WifiNetwork>> {
        // Only an Error result skips the scan; any other result is unwrapped and handed to the
        // controller.
        return when (val result = storedVictoriaDeviceUseCase.executeNoParams()) {
            is Result.Error -> Result.Error(result.error)
            else -> controller.scanWifiNetworks(result.getOrNull()!!)
        }
    }
}
