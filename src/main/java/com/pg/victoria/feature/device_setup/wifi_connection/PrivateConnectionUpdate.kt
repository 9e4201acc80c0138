/*
 * Adds an SSID to the network map at full signal and hides the hidden-network dialog, returning
 * one new state.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState
import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription

private class PrivateConnectionUpdate(
    private val ssid: String
) : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        // A new map is filled from the old one, so the current state's map is never mutated.
        val updatedMap = mutableMapOf<String, WifiNetworkDescription>().also {
            it.putAll(updateState.wifiMapDescription)
            // An existing entry under this SSID is overwritten, so its earlier signal strength is
            // lost.
            it[ssid] = WifiNetworkDescription(
                name = ssid,
                intensity = WifiNetworkDescription.SignalStrength.FullSignal()
            )
        }
        return updateState.copy(
            wifiMapDescription = updatedMap,
            hiddenNetworkDialogContent = updateState.hiddenNetworkDialogContent.copy(show = false)
        )
    }
}
