/*
 * Wraps a VictoriaStatus flow so collectors see only StatusReceived values; nothing runs until
 * collect, and each collection re-collects the source.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusFilterFlow(private val source: Flow<VictoriaStatus>) : Flow<VictoriaStatus> {
    override suspend fun collect(collector: FlowCollector<VictoriaStatus>) {
        source.collect(StatusFilterCollector(collector))
    }
}
