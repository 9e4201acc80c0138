/*
 * Wraps a downstream collector and forwards only OK and GENERAL_ERROR statuses;
 * WifiStatusFilterFlow creates one for each collection.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BleCommandStatus
import kotlinx.coroutines.flow.FlowCollector

class WifiStatusFilterCollector(
    private val downstream: FlowCollector<BleCommandStatus>
) : FlowCollector<BleCommandStatus> {

    override suspend fun emit(value: BleCommandStatus) {
        // Every other status is dropped without error.
        if (value == BleCommandStatus.OK || value == BleCommandStatus.GENERAL_ERROR) {
            downstream.emit(value)
        }
    }
}
