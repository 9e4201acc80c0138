package com.pg.victoria.feature.multi_sku

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.device_setup.awaitPart
import com.pg.victoria.feature.device_setup.proceed
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.HeadType.NORMAL
import com.pg.victoria.model.feature.treatment.HeadType.PRECISION
import com.pg.victoria.model.feature.treatment.HeadType.WIDE
import com.pg.victoria.start.AppRig
import com.pg.victoria.stubs.codescanner.StandInBarcodeScanner
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J16 from the app's start: a signed-in IPL7 user with no heads is sent to declare them, by the
 * box's QR code or its typed code; the heads are stored and confirmed, then the start goes on.
 */
@RunWith(RobolectricTestRunner::class)
class HeadsJourneyTest {
    /**
     * Order 0 makes this rig the outermost of the class's rules; every test launches, waits and
     * reads stored settings through it.
     */
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    @After
    fun noCode() {
        // scannedCode is shared static state, so without this reset a later test would be given
        // this test's code when it scans.
        StandInBarcodeScanner.scannedCode = null
    }

    /**
     * Null while no heads are stored; otherwise just their types, in stored order, so the result
     * can be compared with a plain list.
     */
    private fun ownedHeads() = app.storedSettings().ownedHeads?.map { it.headType }

    @Test
    fun `the scanned box code stores its heads, confirms them and the start goes on to device setup`() {
        app.signedInUser(DeviceModel.IPL7)
        // Set before launch, so that the scan the camera button starts returns this code.
        StandInBarcodeScanner.scannedCode = "https://example.invalid/heads?sepsku=012141"
        app.launch()
        app.proceed(R.string.test_tag_button_go_camera_scan)
        app.awaitPart(R.string.test_tag_button_next)
        // The settings are stored asynchronously, so this polls until the types match exactly and
        // in this order.
        app.waitFor { ownedHeads()?.takeIf { it == listOf(NORMAL, PRECISION, WIDE) } }
        app.proceed(R.string.test_tag_button_next)
        // Heads declared, no device set up yet: the start's next stop is the device setup.
        app.awaitText(app.string(R.string.device_setup_permissions_title), 60_000)
    }

    @Test
    fun `a mistyped code is refused until the box's code is typed`() {
        app.signedInUser(DeviceModel.IPL7)
        app.launch()
        app.proceed(R.string.test_tag_button_go_input_code)
        // The field is looked up in the unmerged semantics tree, where its own tag sits.
        app.awaitAtRest(hasTestTag(app.string(R.string.test_tag_input_number_code)), unmerged = true).performTextInput("ZZ99")
        app.awaitAtRest(hasTestTag(app.string(R.string.test_tag_button_confirm_code)) and isEnabled()).performClick()
        app.awaitText(app.string(R.string.multi_sku_code_input_error))
        // The refused code must store nothing: the heads stay null or empty.
        assertTrue(ownedHeads().isNullOrEmpty())

        // The spaces are part of the replaced text, and the test expects the padded code to be
        // accepted and to store the NORMAL and WIDE heads.
        app.awaitPart(R.string.test_tag_input_number_code).performTextReplacement(" 0141 ")
        app.proceed(R.string.test_tag_button_confirm_code)
        app.awaitPart(R.string.test_tag_button_next)
        app.waitFor { ownedHeads()?.takeIf { it == listOf(NORMAL, WIDE) } }
    }
}
