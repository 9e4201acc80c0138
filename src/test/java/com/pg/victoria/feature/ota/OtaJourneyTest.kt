package com.pg.victoria.feature.ota

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.feature.device_setup.proceed
import com.pg.victoria.start.AppRig
import org.junit.Assert.assertArrayEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J19 from the app's start: home finds the connected device ready for a firmware update and offers
 * it; the user turns the device on, watches the download and install, and the update completes
 * with the new firmware.
 */
@RunWith(RobolectricTestRunner::class)
class OtaJourneyTest {
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    @Test
    fun `home offers the update to the device on Wi-Fi, which downloads, installs and completes with the new firmware`() {
        app.ownerOfBondedDevice()
        app.device.deviceState = StandInIplDevice.OTA_READY
        app.device.otaStepMillis = 2000 // each step long enough to be seen on a slow machine
        app.device.wifiState = 1 // on the home Wi-Fi, from where it fetches the firmware
        app.launch()
        app.awaitText(app.string(R.string.ota_dialog_update_device_title), 60_000)
        app.proceed(R.string.action_update)
        app.proceed(R.string.action_next)
        app.awaitText(app.string(R.string.ota_downloading_title))
        app.awaitText(app.string(R.string.ota_complete_title), 60_000)
        assertArrayEquals(app.device.firmwareAfterUpdate, app.device.firmware)
        app.proceed(R.string.action_done)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
    }
}
