/*
 * Reducer that returns a copy of the Wi-Fi connection state with contactUsUrl replaced by the URL
 * given at construction.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

class ContactUsUrlUpdate(
    private val contactUsUrl: String
) : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

    override fun invoke(
        state: ConnectToWifiViewModel.WifiConnectionState
    ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
        contactUsUrl = contactUsUrl
    )
}
