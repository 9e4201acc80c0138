/*
 * Turns skipWifiLoading, which OnTroubleshootingDialogEvent4 sets, back to false in a state copy
 * whose other fields keep their values.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

private object OnTroubleshootingDialogEvent6Reset : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        return updateState.copy(skipWifiLoading = false)
    }
}
