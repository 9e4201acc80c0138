/*
 * Flags the hidden-network dialog's name as invalid, its password as valid and its connection as
 * not unstable.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionState

internal object WifiConnectionErrorUpdate1 : (WifiConnectionState) -> WifiConnectionState {
    override fun invoke(updateState: WifiConnectionState): WifiConnectionState {
        // Setting all three flags clears any that another error update left behind.
        return updateState.copy(
            hiddenNetworkDialogContent = updateState.hiddenNetworkDialogContent.copy(
                isConnectionUnstable = false,
                validName = false,
                validPassword = true
            )
        )
    }
}
