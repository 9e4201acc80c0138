/*
 * Turns each VictoriaStatus into a StatusCode through the push's status integer before passing it
 * downstream.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.FlowCollector

class StatusCodeCollector(
    private val collector: FlowCollector<StatusCode>
) : FlowCollector<VictoriaStatus> {
    override suspend fun emit(value: VictoriaStatus) {
        // The cast throws for any other subtype, so the source must already be filtered to
        // StatusReceived.
        val status = value as VictoriaStatus.StatusReceived
        collector.emit(StatusCode.fromCode(status.push.statusInt))
    }
}
