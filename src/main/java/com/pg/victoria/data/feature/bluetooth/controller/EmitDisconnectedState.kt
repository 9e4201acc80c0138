package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.groomingcore.client.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends a single DISCONNECTED value to the receiving flow collector.
 */
suspend fun FlowCollector<ConnectionState>.emitDisconnectedState() {
    emit(ConnectionState.DISCONNECTED)
}
