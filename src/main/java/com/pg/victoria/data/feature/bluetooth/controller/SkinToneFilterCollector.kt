/*
 * Filters the skin-tone pipeline: each value's payload is parsed and the value is forwarded
 * unchanged only when its notify reason is CommandEndFail or CommandEndSuccess.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.BlePushNotification as NotifyPacket
import kotlinx.coroutines.flow.FlowCollector

// Passes only the CommandEnd notifications downstream.
internal class SkinToneFilterCollector<T>(
    private val downFlow: FlowCollector<T>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Despite the generic T, any value that is not a BlePushNotification makes this cast
        // throw.
        val payload = (value as BlePushNotification).payload
        val notifyState = NotifyPacket(payload).notifyReason
        if (notifyState == NotifyPacket.NotifyReason.CommandEndFail || notifyState == NotifyPacket.NotifyReason.CommandEndSuccess) {
            downFlow.emit(value)
        }
    }
}
