/*
 * Writes a troubleshooting event's value into the hidden-network dialog as its network name and
 * marks it valid unchecked. Only a TroubleshootingCodeEvent works; others make invoke throw
 * ClassCastException.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

class HiddenSsidUpdate(
    private val event: ConnectToWifiEvent.TroubleshootingEvent
) : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

    override fun invoke(
        state: ConnectToWifiViewModel.WifiConnectionState
    ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
        hiddenNetworkDialogContent = state.hiddenNetworkDialogContent.copy(
            name = (event as ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingCodeEvent).value,
            validName = true
        ),
    )
}
