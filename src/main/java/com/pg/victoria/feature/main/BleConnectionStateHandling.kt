/*
 * Reports a BLE connection state as the simple name of its runtime class, through
 * updateConnectionStatus.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.model.bluetooth.BleConnectionState

/**
 * Used by [MainViewModel.displayDebugBar].
 */
internal fun MainViewModel.handleBleConnectionState(bleState: BleConnectionState) {
    val state = bleState::class.java.simpleName
    updateConnectionStatus(state)
}
