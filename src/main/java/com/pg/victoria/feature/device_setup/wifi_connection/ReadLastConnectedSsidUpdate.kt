/*
 * Stores ssid as the last connected network and, in the same copy, takes the network map from the
 * view model's markConfiguredOf applied to the current map and that SSID.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

internal class ReadLastConnectedSsidUpdate(
    private val model: ConnectToWifiViewModel,
    private val ssid: String
) : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        return updateState.copy(
            wifiMapDescription = model.markConfiguredOf(updateState.wifiMapDescription, ssid),
            lastConnectedWifiSsid = ssid
        )
    }
}
