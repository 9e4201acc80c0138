/*
 * Runs PrepareWifiStatusCollector when the device's status stream is collected, then suspends
 * until OK or GENERAL_ERROR arrives and returns that status.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BleCommandStatus
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

internal suspend fun CoroutineScope.prepareWifiStatus(bluetoothController: BluetoothControllerImpl, victoriaDevice: VictoriaDevice): BleCommandStatus {
    // Waits for the first final status (OK or general error) after the status stream is subscribed
    val opResult = bluetoothController.victoriaClient.observeStatusChanges()
        .onStart { PrepareWifiStatusCollector(this@prepareWifiStatus, bluetoothController, victoriaDevice).collect(this) }
        .mapNotNull { BleCommandStatus.get(it.code.toInt()) }
        .filter { it == BleCommandStatus.OK || it == BleCommandStatus.GENERAL_ERROR }
        .first()
    return opResult
}
