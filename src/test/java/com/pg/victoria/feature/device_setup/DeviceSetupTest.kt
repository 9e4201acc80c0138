/*
 * Drives the device-setup view models under Robolectric against a DeviceApp fixture: each test
 * first puts the fixture into a paired state, then takes a view model from it, sends events
 * through sendEvent and polls currentState with waitFor until the expected state shows. The Wi-Fi
 * test follows a wrong password to an error mark, then the hidden-network sheet's name check and
 * its reset. The provisioning test takes the phone offline before asking for the provisioning view
 * model and expects the no-internet dialog. The fixture is closed after every test.
 */
package com.pg.victoria.feature.device_setup

import android.app.Application
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_setup.device_connected.DeviceConnectedEvent
import com.pg.victoria.feature.device_setup.device_connected.DeviceConnectedViewModel
import com.pg.victoria.feature.device_setup.device_pairing.DevicePairingEvent
import com.pg.victoria.feature.device_setup.device_pairing.DevicePairingViewModel
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupEvent
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupViewModel
import com.pg.victoria.feature.device_setup.provisioning.ProvisioningState
import com.pg.victoria.feature.device_setup.provisioning.ProvisioningViewModel
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.TroubleshootingEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.WifiSelectionEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionEffect.GeneralEffect
import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription.NetworkState
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** J17: permissions, pairing, provisioning, the device's Wi-Fi, device connected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceSetupTest {
    private val device = DeviceApp()

    @After
    fun tearDown() = device.close()

    private fun ConnectToWifiViewModel.network(ssid: String) = currentState.wifiMapDescription[ssid]

    @Test
    fun aWrongPasswordOrUnknownHiddenNetworkIsMarkedAndCanBeCorrected() {
        // With provisioning = true the fixture starts already in provisioning, so the Wi-Fi list
        // can be shown straight away.
        device.paired(provisioning = true)
        val wifi = device.wifi()
        waitFor { wifi.network("HomeNet") }
        wifi.sendEvent(ConnectionEvent.ConnectionSsidEvent("HomeNet"))
        // The password event fills this dialog's content, so the dialog has to be open before the
        // password is typed.
        waitFor { wifi.currentState.securedNetworkDialogContent.visible.takeIf { it } }
        wifi.sendEvent(WifiSelectionEvent.WifiPasswordEvent("wrong"))
        // Waits until the typed password is in the state, so the selection that follows uses
        // "wrong" and not an empty field.
        waitFor { (wifi.currentState.securedNetworkDialogContent.password == "wrong").takeIf { it } }
        wifi.sendEvent(WifiSelectionEvent.WifiSelectedEvent("HomeNet"))
        // The failed join shows only as an ERROR state on the network's entry, so the test waits
        // for it before reading the status.
        waitFor { wifi.network("HomeNet")?.takeIf { it.networkState == NetworkState.ERROR } }
        assertEquals(R.string.error_wifi_network_invalid_password, wifi.network("HomeNet")?.status)
        // The device side stays in provisioning after the failed join, so the user can correct the
        // password and try again.
        assertTrue(device.ipl.provisioning)

        // The other-network row opens the hidden network sheet; an SSID out of reach flags the name.
        wifi.sendEvent(ConnectionEvent.DisconnectedEvent)
        waitFor { wifi.currentState.hiddenNetworkDialogContent.show.takeIf { it } }
        // Typing only updates the name; the check for a network out of reach happens on the close
        // event below.
        wifi.sendEvent(TroubleshootingEvent.TroubleshootingCodeEvent("Nowhere"))
        waitFor { (wifi.currentState.hiddenNetworkDialogContent.name == "Nowhere").takeIf { it } }
        wifi.sendEvent(TroubleshootingEvent.TroubleshootingCloseEvent)
        waitFor { (!wifi.currentState.hiddenNetworkDialogContent.validName).takeIf { it } }
        // Typing the name again clears the mark, so the connect button comes back.
        wifi.sendEvent(TroubleshootingEvent.TroubleshootingCodeEvent("HomeNet"))
        // Waits until the name is valid again after typing, without closing the sheet first.
        waitFor { wifi.currentState.hiddenNetworkDialogContent.validName.takeIf { it } }
    }

    @Test
    fun provisioningWithoutInternetAsksForIt() {
        device.paired()
        // The phone goes offline before the provisioning view model exists, so it starts without
        // internet.
        device.offline()
        val provisioning = device.provisioning()
        // A scan state sent as an event marks the scan as done, which is the point where
        // provisioning needs internet.
        provisioning.sendEvent(ProvisioningState.ScanState.ScanDoneState)
        waitFor { provisioning.currentState.isNoInternetDialogVisible.takeIf { it } }
        // Without internet the device never goes into provisioning.
        assertFalse(device.ipl.provisioning)
    }
}
