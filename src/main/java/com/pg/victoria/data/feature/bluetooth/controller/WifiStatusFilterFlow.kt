/*
 * A cold flow: each collect subscribes to the upstream again and routes values through a new
 * WifiStatusFilterCollector, so only OK and GENERAL_ERROR reach the caller.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BleCommandStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WifiStatusFilterFlow(
    private val upstream: Flow<BleCommandStatus>
) : Flow<BleCommandStatus> {

    override suspend fun collect(collector: FlowCollector<BleCommandStatus>) {
        upstream.collect(WifiStatusFilterCollector(collector))
    }
}
