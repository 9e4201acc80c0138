package com.pg.victoria.feature.device_setup

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.start.AppRig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J17 from the app's start: an IPL7 user with heads and no device set up is sent to the device
 * setup; the phone finds and bonds the device, provisions it, the device joins the home Wi-Fi (a
 * wrong password first), and the start goes on to the skin test.
 */
// A Compose dialog with a text field (the Wi-Fi password's) never gets idle on a screen wider than 320dp under
// Robolectric (its issue #8460): a narrow, tall phone.
@Config(qualifiers = "w320dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class DeviceSetupJourneyTest {
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    @Test
    fun `the device is paired, provisioned and joins the home Wi-Fi, then the start goes on to the skin test`() {
        app.bluetooth()
        app.signedInUser(DeviceModel.IPL7) { copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL))) }
        app.launch()
        app.proceed(R.string.action_next)

        // Pairing: the scan finds the device, the phone asks to bond and the user accepts.
        app.awaitAtRest(app.control(R.string.action_pair)).press()
        app.acceptPairing()

        // Provisioning writes the cloud credentials; the consumer id goes over as the user's UUID.
        app.awaitText(app.string(R.string.common_all_done), 60_000)
        val consumerId = app.storedSettings().consumerId.toString()
        app.waitFor { app.device.config[0x0C]?.let { String(it) }?.takeIf { it == consumerId } }
        app.proceed(R.string.action_done)

        app.joinWifi("HomeNet", "wrong")
        app.awaitText(app.string(R.string.error_wifi_network_invalid_password), 60_000)
        assertTrue(app.device.provisioning)
        app.joinWifi("HomeNet", "secret-pass")

        app.proceed(R.string.device_connected_button)
        app.awaitText(app.string(R.string.begin_skin_compatibility_title), 60_000)
        app.waitFor { app.device.lastConnectedSsid.takeIf { it == "HomeNet" } }
        app.waitFor { true.takeIf { !app.device.provisioning } }
        val stored = app.waitFor { app.storedDevice()?.takeIf { it.isProvisioned } }
        assertEquals(app.device.deviceUuid.toString().replace("-", ""), stored.deviceId)
    }

    @Test
    fun `a Wi-Fi password with spaces reaches the device as typed`() {
        app.bluetooth()
        app.signedInUser(DeviceModel.IPL7) { copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL))) }
        app.device.accessPoints["HomeNet"] = Triple(" secret pass ", -40, 3)
        app.launch()
        app.proceed(R.string.action_next)
        app.awaitAtRest(app.control(R.string.action_pair)).press()
        app.acceptPairing()
        app.awaitText(app.string(R.string.common_all_done), 60_000)
        app.proceed(R.string.action_done)

        app.joinWifi("HomeNet", " secret pass ")
        app.waitFor { app.device.lastConnectedSsid.takeIf { it == "HomeNet" } }
    }
}
