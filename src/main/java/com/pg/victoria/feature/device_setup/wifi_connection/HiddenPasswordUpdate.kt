/*
 * Writes a troubleshooting event's value into the hidden-network dialog as its password and marks
 * it valid unchecked. Only a TroubleshootingMessageEvent works; other events make invoke throw
 * ClassCastException.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

class HiddenPasswordUpdate(
    private val event: ConnectToWifiEvent.TroubleshootingEvent
) : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

    override fun invoke(
        state: ConnectToWifiViewModel.WifiConnectionState
    ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
        hiddenNetworkDialogContent = state.hiddenNetworkDialogContent.copy(
            password = (event as ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingMessageEvent).value,
            validPassword = true
        ),
    )
}
