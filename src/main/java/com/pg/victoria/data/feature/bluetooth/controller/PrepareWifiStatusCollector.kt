/*
 * Asks the device to prepare its WiFi network list. collect starts the request in a new coroutine
 * of the supplied scope, then logs the request to the controller's shared flow.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PrepareWifiStatusCollector(
    scope: CoroutineScope,
    controller: BluetoothControllerImpl,
    iplDevice: VictoriaDevice
) : CoroutineScope by scope {
    private val controller = controller
    private val iplDevice = iplDevice

    suspend fun collect(collector: FlowCollector<StatusCode>) {
        // launch returns at once, so collect does not wait for the device. The log message may be
        // emitted before the request completes, and request failures go to the scope rather than
        // to the caller.
        launch {
            controller.victoriaClient.prepareWifiSsids(
                victoriaConnection = controller.getVictoriaDeviceConnection(iplDevice)
            )
        }
        controller.logSharedFlow.emit(value = "App asked IPL to prepare WiFi list.")
    }
}
