/*
 * Checks the connectivity settings page and the Wi-Fi list it opens, driving both through their
 * view models against a DeviceApp. The device's reported state is set through the DeviceApp's ipl
 * fields. connectivity() builds the page's view model, and shows() polls until both connection
 * states match. ErrorDestination starts the Wi-Fi refresh, which answers with a WifiStateChanged
 * effect, and that effect's wifiState builds the Wi-Fi view model through device.wifi. The test
 * ends by reading whether the device left provisioning mode.
 */
package com.pg.victoria.feature.settings

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_setup.DeviceApp
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionEffect.GeneralEffect
import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription.NetworkState
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.settings.device_connectivity.DeviceConnectivityRoute
import com.pg.victoria.feature.settings.device_connectivity.DeviceConnectivityViewModel
import com.pg.victoria.feature.settings.device_connectivity.components.ConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData.IplDeviceWifiState
import com.pg.victoria.model.bluetooth.IplDeviceMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** J18's rule under the journey (DeviceConnectivityJourneyTest): back from the Wi-Fi refresh leaves the device's provisioning mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceConnectivityTest {
    private val device = DeviceApp()

    @After
    fun tearDown() = device.close()

    /**
     * Each call builds a fresh view model and resets its destination before the test sends
     * anything else.
     */
    private fun connectivity() = DeviceConnectivityViewModel(device.connectToStored, device.wifiState, device.bleState).also {
        it.sendEvent(DeviceConnectivityRoute.SettingsDestination.ResetDestination)
    }

    /**
     * The condition becomes null until both states match, so waitFor keeps polling.
     */
    private fun DeviceConnectivityViewModel.shows(ble: ConnectionState, wifi: ConnectionState) =
        waitFor { (currentState.bleState == ble && currentState.wifiState == wifi).takeIf { it } }

    @Test
    fun aConnectedDeviceShowsItsWifiAndTheRefreshListsTheNetworks() {
        // The device is paired and given its Wi-Fi state and last SSID before the view model is
        // built.
        device.paired()
        device.ipl.wifiState = 1
        device.ipl.lastConnectedSsid = "HomeNet"
        val viewModel = connectivity()
        val commands = Commands(viewModel)
        viewModel.shows(ConnectionState.CONNECTED, ConnectionState.CONNECTED)
        viewModel.sendEvent(DeviceConnectivityRoute.ErrorDestination)
        // ErrorDestination is what opens the refresh here, as the awaited effect shows.
        val opened = commands.await { it as? DeviceConnectivityViewModel.Effect.Action.WifiStateChanged }
        assertEquals(IplDeviceWifiState.CONNECTED, opened.wifiState)

        val wifi = device.wifi(IplDeviceMode.VICTORIA, opened.wifiState)
        val wifiCommands = Commands(wifi)
        // HomeNet, the device's last SSID, must be listed as CONFIGURED.
        waitFor { wifi.currentState.wifiMapDescription["HomeNet"]?.takeIf { it.networkState == NetworkState.CONFIGURED } }
        // Back leaves the device's provisioning mode again before the screen closes.
        wifi.sendEvent(ConnectionEvent.ConnectingEvent)
        wifiCommands.await { it as? GeneralEffect.RetryEffect }
        // provisioning is read straight from the device once the RetryEffect has arrived.
        assertFalse(device.ipl.provisioning)
    }

}
