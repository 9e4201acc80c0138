/*
 * Reducer that sets isTroubleshootingDialogVisible to true; other dialog flags are copied over as
 * they were.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object TroubleshootingDialogShown : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(isTroubleshootingDialogVisible = true)
}
