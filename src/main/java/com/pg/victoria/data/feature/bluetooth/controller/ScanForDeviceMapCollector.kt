/*
 * Forwards each scanned value downstream after converting it to a VictoriaDevice and connecting
 * it, so collectors receive connected devices.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.flow.FlowCollector

internal class ScanForDeviceMapCollector<T>(
    private val collector: FlowCollector<VictoriaDevice>,
    private val controller: BluetoothControllerImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Victoria throws ClassCastException here.
        val victoria = value as Victoria
        collector.emit(controller.connectDevice(with(controller) { victoria.toVictoriaDevice() }))
    }
}
