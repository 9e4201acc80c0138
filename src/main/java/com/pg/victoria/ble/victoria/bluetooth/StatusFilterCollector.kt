package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaEvent
import kotlinx.coroutines.flow.FlowCollector

class StatusFilterCollector(
    private val collector: FlowCollector<VictoriaEvent>,
) : FlowCollector<VictoriaEvent>
{
    /**
     * Only StatusReceived events are passed on; every other event type is dropped.
     */
    override suspend fun emit(value: VictoriaEvent) {
        if (value is VictoriaEvent.StatusReceived) {
            collector.emit(value)
        }
    }
}
