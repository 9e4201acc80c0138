/*
 * Reducer that clears the loading flag on a copy of the Wi-Fi connection state.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object WifiListLoadingOff : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
    loading = false
  )
}
