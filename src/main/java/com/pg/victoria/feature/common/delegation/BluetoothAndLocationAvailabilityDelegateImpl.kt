/*
 * Turns the BLE connection state flow into two flags, bluetooth enabled and location services
 * enabled, and passes them to a callback for each state. observeSensorState suspends for as long
 * as the flow is being collected.
 */
package com.pg.victoria.feature.common.delegation

import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.model.bluetooth.BleConnectionState

import kotlinx.coroutines.flow.collectLatest

class BluetoothAndLocationAvailabilityDelegateImpl(
    private val bluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase
) : SensorStateDelegate {

    // Reports (bluetooth enabled, location services enabled) for every connection state
    override suspend fun observeSensorState(sensorState: (Boolean, Boolean) -> Unit) {
        bluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { state ->
            val isBluetoothEnabled = state !is BleConnectionState.BluetoothNotEnabled
            val isLocationServiceEnabled = state !is BleConnectionState.LocationServicesNotEnabled
            sensorState(isBluetoothEnabled, isLocationServiceEnabled)
        }
    }
}
