/*
 * Reads the name of the WiFi network the device last joined. execute first applies the stored
 * device mode through the controller, then reads the value over that device's connection and wraps
 * it in a success result.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

class LastConnectedWifiSsidCall(
    controller: BluetoothControllerImpl,
    iplDevice: VictoriaDevice,
    iplDeviceMode: IplDeviceMode
) {

    private val controller = controller
    private val iplDevice = iplDevice
    private val iplDeviceMode = iplDeviceMode

    suspend fun execute(): Result<String> {
        // The mode is applied before the read. A failure in either step is thrown to the caller
        // rather than returned as an error result.
        controller.applyIplMode(
            victoriaDevice = iplDevice,
            iplDeviceMode = iplDeviceMode
        )
        return Result.Success(
            data = controller.victoriaClient.readLastConnectedWifiSsid(
                victoriaConnection = controller.getVictoriaDeviceConnection(iplDevice)
            )
        )
    }

}
