package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusFilterFlow(private val source: Flow<VictoriaEvent>) : Flow<VictoriaEvent> {
    /**
     * Each collect collects the source again through a new filter.
     */
    override suspend fun collect(collector: FlowCollector<VictoriaEvent>) {
        source.collect(StatusFilterCollector(collector))
    }
}
