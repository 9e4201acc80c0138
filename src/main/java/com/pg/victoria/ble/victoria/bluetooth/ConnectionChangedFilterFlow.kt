/*
 * Narrows a status flow to ConnectionChanged events by wrapping each collector in
 * ConnectionChangedFilterCollector.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionChangedFilterFlow(
    private val upstream: Flow<VictoriaStatus>
) : Flow<VictoriaStatus> {
    override suspend fun collect(collector: FlowCollector<VictoriaStatus>) {
        // Nothing is buffered, so each collect call restarts the upstream flow with a new
        // filtering collector.
        upstream.collect(ConnectionChangedFilterCollector(collector))
    }
}
