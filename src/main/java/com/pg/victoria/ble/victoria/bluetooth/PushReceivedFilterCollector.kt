/*
 * Forwards only PushNotification statuses to the downstream collector and silently drops every
 * other status.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.FlowCollector

internal class PushReceivedFilterCollector(
    private val downstream: FlowCollector<VictoriaStatus>
) : FlowCollector<VictoriaStatus> {

    override suspend fun emit(value: VictoriaStatus) {
        // A dropped value returns at once without ever reaching downstream.
        if (value is VictoriaStatus.PushNotification) downstream.emit(value)
    }
}
