/*
 * Forwards the ConnectionState inside each VictoriaStatus downstream; any status other than
 * ConnectionChanged makes the cast throw ClassCastException.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.client.ConnectionState
import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateCollector(
    private val downstream: FlowCollector<ConnectionState>
) : FlowCollector<VictoriaStatus> {
    override suspend fun emit(value: VictoriaStatus) {
        downstream.emit((value as VictoriaStatus.ConnectionChanged).state)
    }
}
