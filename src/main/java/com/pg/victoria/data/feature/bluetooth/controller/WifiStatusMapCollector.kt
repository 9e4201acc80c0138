/*
 * Turns raw status codes into BleCommandStatus values for a downstream collector;
 * WifiStatusMapFlow creates one for each collection.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.model.bluetooth.BleCommandStatus
import kotlinx.coroutines.flow.FlowCollector

class WifiStatusMapCollector(
    private val downstream: FlowCollector<BleCommandStatus>
) : FlowCollector<StatusCode> {

    override suspend fun emit(value: StatusCode) {
        // Codes that BleCommandStatus.get cannot map give null and are skipped.
        val status = BleCommandStatus.get(value.code.toInt()) ?: return
        downstream.emit(status)
    }
}
