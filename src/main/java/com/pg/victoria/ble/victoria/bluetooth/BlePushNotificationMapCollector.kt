/*
 * Unwraps each push-notification status into a BlePushNotification built from its push value and
 * passes it downstream.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus
import kotlinx.coroutines.flow.FlowCollector

internal class BlePushNotificationMapCollector<T : VictoriaStatus>(
    private val downstream: FlowCollector<BlePushNotification>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other VictoriaStatus fails this cast with ClassCastException, so upstream must emit
        // only PushNotification values.
        downstream.emit(BlePushNotification((value as VictoriaStatus.PushNotification).push.value))
    }
}
