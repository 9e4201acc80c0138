package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaEvent
import kotlinx.coroutines.flow.FlowCollector

class StatusCodeCollector(
    private val collector: FlowCollector<StatusCode>
) : FlowCollector<VictoriaEvent> {
    override suspend fun emit(value: VictoriaEvent) {
        // The source must emit only StatusReceived events, for example via StatusFilterFlow; any
        // other event throws ClassCastException.
        val status = value as VictoriaEvent.StatusReceived
        collector.emit(StatusCode(status.push.statusInt))
    }
}
