/*
 * Forwards only ClientStateChanged statuses to the downstream collector and silently drops every
 * other status.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ClientStateChangedFilterCollector(
    private val downstream: FlowCollector<VictoriaStatus>
) : FlowCollector<VictoriaStatus> {

    override suspend fun emit(value: VictoriaStatus) {
        // A dropped value returns at once without ever reaching downstream.
        if (value is VictoriaStatus.ClientStateChanged) downstream.emit(value)
    }
}
