/*
 * Makes a cold flow: each collect call collects upstream again and maps its items through
 * ScanForDeviceMapCollector. Items connect one at a time, because upstream waits on every emit.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScanForDeviceMappedFlow(
    private val upstream: Flow<Victoria>,
    private val controller: BluetoothControllerImpl,
) : Flow<VictoriaDevice> {
    override suspend fun collect(collector: FlowCollector<VictoriaDevice>) {
        upstream.collect(ScanForDeviceMapCollector(collector, controller))
    }
}
