/*
 * Reducer that hides the error dialog by copying its content with visible false, keeping the rest
 * of that content unchanged.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object ErrorDialogHidden : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
    errorDialogContent = state.errorDialogContent.copy(visible = false)
  )
}
