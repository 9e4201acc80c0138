/*
 * Collector wrapper that decodes each incoming notification's payload to read its reason, and
 * forwards the notification downstream only when the predicate accepts that reason.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.BlePushNotification.NotifyReason
import kotlinx.coroutines.flow.FlowCollector

class NotifyReasonFilterCollector
    (
    private val downstream: FlowCollector<BlePushNotification>,
    private val predicate: (NotifyReason?) -> Boolean
) : FlowCollector<BlePushNotification> {
    override suspend fun emit(value: BlePushNotification) {
        // The decoded copy is used only to read the reason; the original value is what gets
        // emitted.
        val bless = com.pg.victoria.model.bluetooth.BlePushNotification(value.payload)
        val nr = bless.notifyReason
        if (predicate(nr)) {
            downstream.emit(value)
        }
    }
}
