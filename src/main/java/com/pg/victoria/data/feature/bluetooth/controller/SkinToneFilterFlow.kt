package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate flow that filters the given upstream flow and returns a filtered [Flow].
 */
class SkinToneFilterFlow(private val upstreamFlow: Flow<BlePushNotification>) : Flow<BlePushNotification> {
    /**
     * Each collection collects upstream again, wrapping the given collector so that it sees only
     * CommandEnd notifications.
     */
    override suspend fun collect(flowCollector: FlowCollector<BlePushNotification>) {
        upstreamFlow.collect(SkinToneFilterCollector(flowCollector))
    }
}
