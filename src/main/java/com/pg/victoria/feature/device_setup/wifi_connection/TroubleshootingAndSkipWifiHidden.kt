/*
 * Reducer that hides both the troubleshooting dialog and the skip-Wi-Fi dialog in one copy,
 * leaving every other state field unchanged.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

object TroubleshootingAndSkipWifiHidden : (ConnectToWifiViewModel.WifiConnectionState) -> ConnectToWifiViewModel.WifiConnectionState {

  override fun invoke(
    state: ConnectToWifiViewModel.WifiConnectionState
  ): ConnectToWifiViewModel.WifiConnectionState = state.copy(
    isTroubleshootingDialogVisible = false,
    isSkipWiFiDialogVisible = false
  )
}
