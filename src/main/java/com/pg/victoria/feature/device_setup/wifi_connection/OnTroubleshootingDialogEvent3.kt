/*
 * Hides the troubleshooting dialog and switches loading on, returning a new state copy whose other
 * fields keep their values.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

private object OnTroubleshootingDialogEvent3 : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        return updateState.copy(isTroubleshootingDialogVisible = false, loading = true)
    }
}
