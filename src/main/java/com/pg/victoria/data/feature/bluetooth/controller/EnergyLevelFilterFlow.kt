/*
 * Filters an upstream packet flow down to buffer-data-updated notifications by routing each
 * collection through a filtering collector.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotificationPacket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EnergyLevelFilterFlow(
    private val upstream: Flow<BleNotificationPacket>
): Flow<BleNotificationPacket> {
    override suspend fun collect(collector: FlowCollector<BleNotificationPacket>) {
        // Nothing is shared between collections; each collect starts its own upstream collection.
        upstream.collect(
            EnergyLevelFilterCollector(
                downstream = collector
            )
        )
    }
}
