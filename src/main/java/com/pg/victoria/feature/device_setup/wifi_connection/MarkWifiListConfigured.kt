/*
 * Reducer that sets the network map to the result of the view model's markConfiguredOf, given the
 * map captured at construction and the state's lastConnectedWifiSsid; the state's current map is
 * ignored.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription

class MarkWifiListConfigured(
    private val viewModel: ConnectToWifiViewModel,
    private val wifiMapDescription: Map<String, WifiNetworkDescription>
) : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

    override fun invoke(
        state: ConnectToWifiViewModel.WifiConnectionState
    ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
        wifiMapDescription = viewModel.markConfiguredOf(wifiMapDescription, state.lastConnectedWifiSsid)
    )
}
