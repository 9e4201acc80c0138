/*
 * Filters BLE notifications: it forwards to the wrapped collector only those whose payload, parsed
 * as a push notification, reports BufferDataUpdated, and drops all others.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotification
import com.pg.victoria.model.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.BlePushNotification.NotifyReason
import kotlinx.coroutines.flow.FlowCollector

class BufferDataUpdatedCollector(
  private val collector: FlowCollector<BleNotification>
) : FlowCollector<BleNotification> {
  override suspend fun emit(value: BleNotification) {
    val notify = BlePushNotification(value.payload)
    // The original notification is passed on, not the parsed form.
    if (notify.notifyReason == NotifyReason.BufferDataUpdated)
      collector.emit(value)
  }
}
