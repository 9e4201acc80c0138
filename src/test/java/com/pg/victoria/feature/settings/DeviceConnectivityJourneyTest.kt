package com.pg.victoria.feature.settings

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.device_setup.awaitShown
import com.pg.victoria.feature.device_setup.control
import com.pg.victoria.feature.device_setup.press
import com.pg.victoria.feature.device_setup.proceed
import com.pg.victoria.feature.device_setup.joinWifi
import com.pg.victoria.start.AppRig
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J18 from the app's start: the settings' connectivity page shows the device's Bluetooth and
 * Wi-Fi; the Wi-Fi refresh lists the networks the device sees (its own marked configured) and
 * moves it to another; a device out of reach shows disconnected until it is back.
 */
// A Compose dialog with a text field (the Wi-Fi password's) never gets idle on a screen wider than 320dp under
// Robolectric (its issue #8460): a narrow, tall phone.
@Config(qualifiers = "w320dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class DeviceConnectivityJourneyTest {
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    @Test
    fun `the device is moved to another Wi-Fi from the connectivity page, and a device out of reach shows disconnected`() {
        app.ownerOfBondedDevice()
        app.device.wifiState = 1
        app.device.lastConnectedSsid = "HomeNet"
        app.launch()
        app.awaitAtRest(app.control(R.string.test_tag_button_bottom_navigation_settings)).press()
        app.proceed(R.string.home_device_connectivity)

        // Bluetooth and Wi-Fi connected; switching the network opens the Wi-Fi list in the device's mode.
        app.awaitShown("(${app.string(R.string.connection_state_2)})", count = 2, timeoutMillis = 60_000)
        app.proceed(R.string.action_switch_network)
        app.awaitText(app.string(R.string.common_configured), 60_000)
        app.joinWifi("Neighbour", "other")
        app.awaitShown("(${app.string(R.string.connection_state_2)})", count = 2, timeoutMillis = 60_000)
        app.waitFor { app.device.lastConnectedSsid.takeIf { it == "Neighbour" } }
        app.waitFor { app.device.provisioning.takeIf { !it } }

        app.device.powerOff()
        app.awaitShown("(${app.string(R.string.connection_state_1)})", timeoutMillis = 60_000)
        app.device.powerOn()
        app.awaitShown("(${app.string(R.string.connection_state_2)})", count = 2, timeoutMillis = 60_000)
    }
}
