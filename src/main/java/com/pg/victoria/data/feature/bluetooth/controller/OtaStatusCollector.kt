/*
 * Maps BLE notifications to OTA update statuses by parsing each payload as a push notification and
 * converting it. Notifications that give no status are dropped rather than emitted as null.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotification
import com.pg.victoria.model.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.toOtaStatus
import com.pg.victoria.model.ota.OtaUpdateStatus
import kotlinx.coroutines.flow.FlowCollector

class OtaStatusCollector(
  private val collector: FlowCollector<OtaUpdateStatus>
) : FlowCollector<BleNotification> {
  override suspend fun emit(value: BleNotification) {
    val pushNotification = BlePushNotification(value.payload)
    val otaUpdateStatus = pushNotification.toOtaStatus()
    if (otaUpdateStatus != null)
      collector.emit(otaUpdateStatus)
  }
}
