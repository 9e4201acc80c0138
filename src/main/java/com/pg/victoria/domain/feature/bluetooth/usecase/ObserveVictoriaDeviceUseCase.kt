/*
 * Exposes the controller's stream of scanned devices as a use case with no parameters, with one
 * VictoriaDevice per emission.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.flow.Flow

class ObserveVictoriaDeviceUseCase(
    private val controller: BluetoothController
) : NoParamUseCase<Flow<VictoriaDevice>>() {

    override suspend fun doWork(params: Unit): Flow<VictoriaDevice> {
        // The flow is handed back as is, with no filtering here, so each controller emission
        // reaches the caller.
        return controller.observeScannedDevices()
    }
}
