/*
 * Passes downstream only notification packets whose payload parses as a buffer-data-updated push
 * notification; other packets are dropped, and passed packets are forwarded unchanged.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotificationPacket
import com.pg.victoria.model.bluetooth.BlePushNotification
import kotlinx.coroutines.flow.FlowCollector

internal class HeadFilterCollector(
    private val downstream: FlowCollector<BleNotificationPacket>
): FlowCollector<BleNotificationPacket> {
    override suspend fun emit(value: BleNotificationPacket) {
        if(
            BlePushNotification(value.payload).notifyReason ==
            BlePushNotification.NotifyReason.BufferDataUpdated
        )
            downstream.emit(value)
    }
}
