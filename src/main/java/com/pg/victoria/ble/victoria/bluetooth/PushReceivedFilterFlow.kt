/*
 * Narrows a status flow to PushNotification events by wrapping each collector in
 * PushReceivedFilterCollector.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PushReceivedFilterFlow(
    private val upstream: Flow<VictoriaStatus>
) : Flow<VictoriaStatus> {
    override suspend fun collect(collector: FlowCollector<VictoriaStatus>) {
        // Each collect restarts upstream, and its output satisfies the cast that
        // BlePushNotificationMapCollector performs.
        upstream.collect(PushReceivedFilterCollector(collector))
    }
}
