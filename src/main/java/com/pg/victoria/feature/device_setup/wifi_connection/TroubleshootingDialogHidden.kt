/*
 * Reducer that sets isTroubleshootingDialogVisible to false, leaving the skip-Wi-Fi dialog flag
 * and other state unchanged.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object TroubleshootingDialogHidden : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(isTroubleshootingDialogVisible = false)
}
