/*
 * Sends Wi-Fi credentials to a device over Bluetooth after first putting the target device into
 * the requested mode.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiEncryption
import com.pg.victoria.model.result.Result

suspend fun BluetoothControllerImpl.connectToWifi(
    victoriaDevice: VictoriaDevice,
    requestedIplMode: IplDeviceMode,
    wifiDevice: VictoriaDevice,
    ssid: String,
    password: String,
    authMode: WifiEncryption
): Result<Unit> {
    // The mode change is awaited before any Wi-Fi configuration is sent.
    applyIplMode(victoriaDevice, requestedIplMode)
    val response = victoriaClient.configureWifi(
        getVictoriaDeviceConnection(wifiDevice),
        ssid, password, authMode.toBleWifiEncryption()
    )
    // The ssid is passed along so the mapped result can refer to the network.
    return response.toWifiResult(ssid)
}
