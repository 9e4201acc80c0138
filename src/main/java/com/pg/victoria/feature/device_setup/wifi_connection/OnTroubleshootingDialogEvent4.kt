/*
 * Hides the troubleshooting dialog, sets skipWifiLoading and turns loading off, all in one state
 * copy.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

private object OnTroubleshootingDialogEvent4 : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        // OnTroubleshootingDialogEvent6Reset is the shown update that sets skipWifiLoading back to
        // false.
        return updateState.copy(
            skipWifiLoading = true,
            isTroubleshootingDialogVisible = false,
            loading = false
        )
    }
}
