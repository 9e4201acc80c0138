/*
 * Reducer that sets the loading flag on a copy of the Wi-Fi connection state; pairs with
 * WifiListLoadingOff.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object WifiListLoadingOn : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
    loading = true
  )
}
