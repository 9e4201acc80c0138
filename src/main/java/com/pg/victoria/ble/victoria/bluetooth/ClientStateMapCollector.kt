/*
 * Extracts the BleClientState carried by each ClientStateChanged status and emits it to the
 * downstream collector.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.client.BleClientState
import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ClientStateMapCollector<T : VictoriaStatus>(
    private val downstream: FlowCollector<BleClientState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A status of any other kind throws ClassCastException here and ends the collection, so
        // filter upstream first.
        downstream.emit((value as VictoriaStatus.ClientStateChanged).state)
    }
}
