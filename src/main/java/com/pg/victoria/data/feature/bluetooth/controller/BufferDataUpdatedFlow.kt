/*
 * Wraps an upstream notification flow. Each call to collect collects the upstream through
 * BufferDataUpdatedCollector, so only buffer-data-updated notifications come out.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BufferDataUpdatedFlow(
  private val upstream: Flow<BleNotification>
) : Flow<BleNotification> {

  override suspend fun collect(collector: FlowCollector<BleNotification>) {
    upstream.collect(
      BufferDataUpdatedCollector(
        collector = collector
      )
    )
  }
}
