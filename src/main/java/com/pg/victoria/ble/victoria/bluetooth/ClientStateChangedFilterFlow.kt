/*
 * Narrows a status flow to ClientStateChanged events by wrapping each collector in
 * ClientStateChangedFilterCollector.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClientStateChangedFilterFlow(
    private val upstream: Flow<VictoriaStatus>
) : Flow<VictoriaStatus> {
    override suspend fun collect(collector: FlowCollector<VictoriaStatus>) {
        // Nothing is buffered, so each collect runs upstream anew, and its output meets the cast
        // precondition of ClientStateMapCollector.
        upstream.collect(ClientStateChangedFilterCollector(collector))
    }
}
