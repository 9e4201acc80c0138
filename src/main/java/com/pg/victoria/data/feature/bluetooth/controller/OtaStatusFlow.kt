/*
 * Exposes an upstream notification flow as a flow of OTA update statuses. Each call to collect
 * runs the upstream through a new OtaStatusCollector, so parsing happens separately for each
 * collector.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotification
import com.pg.victoria.model.ota.OtaUpdateStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaStatusFlow(
  private val upstream: Flow<BleNotification>
) : Flow<OtaUpdateStatus> {
  override suspend fun collect(collector: FlowCollector<OtaUpdateStatus>) {
    upstream.collect(
      OtaStatusCollector(
        collector = collector
      )
    )
  }

}
