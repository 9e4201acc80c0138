/*
 * Holds a ConnectToWifiViewModel and, each time it is called, sends it the SetupCompletedEffect
 * command without touching any state.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionEffect

private class OnTroubleshootingDialogEvent5Action(
    private val model: ConnectToWifiViewModel
) : () -> Unit {
    override fun invoke() {
        model.sendCommand(WifiConnectionEffect.GeneralEffect.SetupCompletedEffect)
    }
}
