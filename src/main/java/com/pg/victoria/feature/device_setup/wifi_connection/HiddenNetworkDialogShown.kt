/*
 * Reducer that opens the hidden-network dialog by setting show true on a copy of its content;
 * other dialog fields carry over.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object HiddenNetworkDialogShown : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
    hiddenNetworkDialogContent = state.hiddenNetworkDialogContent.copy(show = true),
  )
}
