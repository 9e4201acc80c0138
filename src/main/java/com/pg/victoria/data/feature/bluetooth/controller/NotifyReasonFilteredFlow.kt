/*
 * Flow that filters notifications by reason; it does nothing until collected, then collects
 * upstream through a NotifyReasonFilterCollector wrapping the caller's collector, so rejected
 * notifications never reach it.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.BlePushNotification.NotifyReason
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotifyReasonFilteredFlow(
    private val upstream: Flow<BlePushNotification>,
    private val predicate: (NotifyReason?) -> Boolean
) : Flow<BlePushNotification>{
    override suspend fun collect(collector: FlowCollector<BlePushNotification>) {
        upstream.collect(NotifyReasonFilterCollector(collector, predicate))
    }
}
