/*
 * Adapts a VictoriaStatus flow into a ConnectionState flow: each collection collects upstream
 * afresh through a ConnectionStateCollector, so upstream must carry only ConnectionChanged values.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.client.ConnectionState
import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateFlow(
    private val upstream: Flow<VictoriaStatus>,
) : Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) = upstream.collect(
        ConnectionStateCollector(collector)
    )
}
