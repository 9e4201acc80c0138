/*
 * Holds a Wi-Fi network's SSID, integer rssi and WifiEncryption authentication mode.
 */
package com.pg.victoria.model.feature.device_setup

data class WifiNetwork(
    val ssid: String,
    val rssi: Int,
    val authMode: WifiEncryption
)
