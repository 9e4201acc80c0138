/*
 * Flags the hidden-network dialog's password as invalid, its name as valid and its connection as
 * not unstable.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

internal object WifiConnectionErrorUpdate2 : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        // Setting all three flags clears earlier ones, e.g. validName = false left by
        // WifiConnectionErrorUpdate1 becomes true.
        return updateState.copy(
            hiddenNetworkDialogContent = updateState.hiddenNetworkDialogContent.copy(
                isConnectionUnstable = false,
                validName = true,
                validPassword = false
            )
        )
    }
}
