/*
 * Turns a status flow into a flow of BleClientState, handing each element's conversion to
 * ClientStateMapCollector.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.client.BleClientState
import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClientStateMapFlow(
    private val upstream: Flow<VictoriaStatus>
) : Flow<BleClientState> {
    override suspend fun collect(collector: FlowCollector<BleClientState>) {
        // Collection is cold and per call, and upstream must hold only ClientStateChanged
        // statuses, for example via ClientStateChangedFilterFlow.
        upstream.collect(ClientStateMapCollector(collector))
    }
}
