/*
 * A cold flow that maps upstream StatusCode values to BleCommandStatus through a new
 * WifiStatusMapCollector on each collect; unknown codes are dropped, and nothing runs until it is
 * collected.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.model.bluetooth.BleCommandStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WifiStatusMapFlow(
    private val upstream: Flow<StatusCode>
) : Flow<BleCommandStatus> {

    override suspend fun collect(collector: FlowCollector<BleCommandStatus>) {
        upstream.collect(WifiStatusMapCollector(collector))
    }
}
