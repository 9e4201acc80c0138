/*
 * Flags the hidden-network dialog's connection as unstable while marking both name and password
 * valid.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

internal object WifiConnectionErrorUpdate4 : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        // Both validity flags go true, so an earlier name or password error is cleared.
        return updateState.copy(
            hiddenNetworkDialogContent = updateState.hiddenNetworkDialogContent.copy(
                isConnectionUnstable = true,
                validName = true,
                validPassword = true
            )
        )
    }
}
