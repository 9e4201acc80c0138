/*
 * Maps a WifiNetwork into the display model, picking a signal level from its RSSI and marking any
 * encrypted network as SECURED.
 */
package com.pg.victoria.feature.device_setup.wifi_connection.model

import com.pg.victoria.model.feature.device_setup.WifiEncryption
import com.pg.victoria.model.feature.device_setup.WifiNetwork

fun WifiNetwork.toDescription(): WifiNetworkDescription {
    val ssid = ssid

    // RSSI thresholds in dBm
    val signal = when {
        // The checks run from weakest up: -80 gives LowSignal, -70 gives MediumSignal, and -65
        // itself falls to FullSignal because both bounds are exclusive. NoSignal is never produced
        // here.
        rssi < -75 -> WifiNetworkDescription.SignalStrength.LowSignal(rssi)
        rssi < -65 -> WifiNetworkDescription.SignalStrength.MediumSignal(rssi)
        else -> WifiNetworkDescription.SignalStrength.FullSignal(rssi)
    }

    val state = when (authMode) {
        WifiEncryption.NONE -> null
        else -> WifiNetworkDescription.NetworkState.SECURED
    }

    return WifiNetworkDescription(
        name = ssid,
        intensity = signal,
        networkState = state,
        authMode = authMode
    )
}
