/*
 * Forwards every collected Bluetooth connection state into a shared state flow and logs each one.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BleConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class ConnectionStateCollector(
    private val stateFlow: MutableStateFlow<BleConnectionState?>
) : FlowCollector<BleConnectionState> {
    /**
     * Collecting a flow into this collector stores each emitted value.
     */
    override suspend fun emit(value: BleConnectionState) {
        emitState(value)
    }

    suspend fun emitState(state: BleConnectionState) {
        Timber.d("BLE Connecting status - $state")
        // Assigning to a StateFlow replaces the previous value, and an equal value does not notify
        // collectors again.
        stateFlow.value = state
    }
}
