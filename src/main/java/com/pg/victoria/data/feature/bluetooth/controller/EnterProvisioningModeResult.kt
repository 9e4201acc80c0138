/*
 * Logs the device to the shared log flow, starts provisioning mode on it, and reports Success.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result.Success

internal suspend fun BluetoothControllerImpl.enterProvisioningModeResult(
    device: VictoriaDevice,
) = run {
    "IPL Device Mode on enter provisioning: $device".let { logSharedFlow.emit(it) }

    startProvisioningMode(device)

    Success(Unit)
}
