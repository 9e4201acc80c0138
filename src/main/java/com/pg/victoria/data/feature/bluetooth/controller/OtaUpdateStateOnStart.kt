/*
 * Called as a function, it only logs a debug message and emits nothing to the given collector.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotification
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class OtaUpdateStateOnStart {
  suspend operator fun invoke(collector: FlowCollector<BleNotification>) {
    Timber.d("OTA - UPDATE - onStart startCollectingOTAUpdateState")
  }
}
