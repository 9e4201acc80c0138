/*
 * Launches the full app for a user with a bonded device and waits for home's bottom navigation. It
 * then turns Bluetooth off, taps the banner and its dialog button, and reads the intent that was
 * started through the activity's shadow. Next it turns Bluetooth back on, powers the device off,
 * and follows the restart-pairing link of the disconnected dialog to the Wi-Fi help screen.
 */
package com.pg.victoria.feature.error

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J05 from the app's start: home's status banner follows the phone's Bluetooth and the stored
 * device; each banner's tap explains its state and offers the way out (turn Bluetooth on; pair the
 * device's Wi-Fi anew).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h470dp")
class StatusBannerJourneyTest : AppJourney() {
    @Test
    fun `home's banner asks to turn Bluetooth on, and for the disconnected device leads to its Wi-Fi setup`() {
        // Must happen before launch, since the start decides from the stored device whether home
        // shows.
        app.ownerOfBondedDevice()
        val scenario = app.launch()
        // The long timeout covers the app's whole start up to home.
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)

        app.bluetooth(false)
        app.tapText(app.string(R.string.error_status_message_bluetooth_off))
        app.awaitText(app.string(R.string.alert_bluetooth_turned_off_message))
        app.tapText(app.string(R.string.alert_bluetooth_turned_off_button))
        // The shadow is read inside onActivity, on the activity's thread; waitFor repeats this
        // until a started activity exists.
        val asked = app.waitFor { var next: Intent? = null; scenario.onActivity { next = shadowOf(it).nextStartedActivityForResult?.intent }; next }
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.action)

        app.bluetooth(true)
        app.device.powerOff()
        app.tapText(app.string(R.string.error_status_message_device_disconnected))
        val link = app.string(R.string.dialog_device_disconnected_restart_pairing_part_2)
        app.awaitText(link)
        // The link is a clickable part inside a text, so the unmerged tree is searched for a
        // clickable node under that text.
        app.awaitNode(hasClickAction() and hasAnyAncestor(hasText(link, substring = true)), unmerged = true).performClick()
        app.awaitText(app.string(R.string.wifi_network_help_button))
    }
}
