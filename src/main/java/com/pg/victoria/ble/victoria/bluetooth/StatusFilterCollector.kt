/*
 * Passes only StatusReceived values downstream and drops every other VictoriaStatus, which keeps
 * StatusCodeCollector's cast from failing.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.FlowCollector

class StatusFilterCollector(
    private val collector: FlowCollector<VictoriaStatus>,
) : FlowCollector<VictoriaStatus>
{
    override suspend fun emit(value: VictoriaStatus) {
        if (value is VictoriaStatus.StatusReceived) {
            collector.emit(value)
        }
    }
}
