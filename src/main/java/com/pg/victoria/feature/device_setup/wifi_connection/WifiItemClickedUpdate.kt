/*
 * Opens the secured-network dialog for a tapped SSID with an empty password field.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

private class WifiItemClickedUpdate(
    private val ssid: String
) : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        // The ssid shown comes from the map entry's name and is an empty string when no entry
        // matches, yet the dialog still opens.
        return updateState.copy(
            securedNetworkDialogContent = updateState.securedNetworkDialogContent
                .copy(
                    visible = true,
                    password = "",
                    ssid = updateState.wifiMapDescription[ssid]?.name.orEmpty()
                )
        )
    }
}
