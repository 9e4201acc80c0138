/*
 * Reducer that closes the hidden-network dialog: copies its content with show false, leaving the
 * name and password as they are.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object HiddenNetworkDialogDismissed : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
    hiddenNetworkDialogContent = state.hiddenNetworkDialogContent.copy(show = false),
  )
}
