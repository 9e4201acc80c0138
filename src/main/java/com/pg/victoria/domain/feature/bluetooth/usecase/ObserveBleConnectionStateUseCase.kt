/*
 * Exposes the Bluetooth controller's stream of connection states as a use case with no parameters.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BleConnectionState
import kotlinx.coroutines.flow.Flow

class ObserveBleConnectionStateUseCase(
    private val controller: BluetoothController
) : NoParamUseCase<Flow<BleConnectionState>>() {

    override suspend fun doWork(params: Unit): Flow<BleConnectionState> {
        // The flow is returned without being collected, so when and how long to collect it is up
        // to the caller.
        return controller.observeConnectionState()
    }
}
