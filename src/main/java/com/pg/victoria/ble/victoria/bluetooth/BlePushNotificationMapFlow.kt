/*
 * Exposes a status flow as a flow of BlePushNotification by routing every collection through
 * BlePushNotificationMapCollector.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlePushNotificationMapFlow(
    private val upstream: Flow<VictoriaStatus>
) : Flow<BlePushNotification> {
    override suspend fun collect(collector: FlowCollector<BlePushNotification>) {
        // Each collect call starts a fresh upstream collection, which must carry only
        // PushNotification statuses, as PushReceivedFilterFlow yields.
        upstream.collect(BlePushNotificationMapCollector(collector))
    }
}
