/*
 * Presents a VictoriaStatus flow as a StatusCode flow; each collection collects the source once,
 * mapping every value through StatusCodeCollector, so the source must emit only StatusReceived.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusCodeFlow(private val source: Flow<VictoriaStatus>) : Flow<StatusCode> {
    override suspend fun collect(collector: FlowCollector<StatusCode>) {
        source.collect(StatusCodeCollector(collector))
    }
}
