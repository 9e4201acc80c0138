/*
 * Reducer that hides the secured-network dialog by setting visible false on a copy of its content,
 * keeping its other fields.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object SecuredNetworkDialogDismissed : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
    securedNetworkDialogContent = state.securedNetworkDialogContent.copy(visible = false)
  )
}
