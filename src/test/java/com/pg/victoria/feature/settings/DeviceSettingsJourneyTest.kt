/*
 * Drives the settings' device pages through the full Compose UI from launch, using the app rig
 * that AppJourney provides. Each test starts from an owner with a bonded device and opens settings
 * from the bottom navigation once that control is at rest. It then checks what is shown and what
 * was stored: the owned heads in the stored settings, the flashes left against a session seeded in
 * the local cloud, and the device model after a switch.
 */
package com.pg.victoria.feature.settings

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.hasText
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceProvisionUseCase
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.feature.device_setup.awaitPart
import com.pg.victoria.feature.device_setup.awaitShown
import com.pg.victoria.feature.device_setup.control
import com.pg.victoria.feature.device_setup.proceed
import com.pg.victoria.feature.device_setup.press
import com.pg.victoria.feature.device_setup.storedDevice
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.HeadType.NORMAL
import com.pg.victoria.model.feature.treatment.HeadType.WIDE
import com.pg.victoria.start.AppJourney
import com.pg.victoria.stubs.LocalCloud
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The settings' device pages from the app's start: J20 the owned heads viewed and edited, J21 the
 * flashes left on the device, J22 switching to a device of the other kind.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsJourneyTest : AppJourney() {
    /**
     * This is the shared start for J20 and J22. J21 seeds the cloud between setting up the owner
     * and launching, so it repeats these steps itself.
     */
    private fun openSettings() {
        app.ownerOfBondedDevice()
        app.launch()
        app.awaitAtRest(app.control(R.string.test_tag_button_bottom_navigation_settings)).press()
    }

    /**
     * Head names are shown with a capital first letter, so the string resource is matched in that
     * form.
     */
    private fun headName(id: Int) = app.string(id).replaceFirstChar { it.uppercase() }

    @Test
    fun `J20 the owned heads are edited by hand, none at all is refused`() {
        openSettings()
        app.proceed(R.string.home_device_device_heads)
        app.tap(R.string.action_edit)
        val standard = app.string(R.string.device_head_standard)
        app.awaitPart(R.string.test_tag_button_select_head, standard).press()
        // After standard is unticked no head is selected, and that is refused by a present but
        // disabled Confirm. The tag is looked up in the unmerged semantics tree.
        val noneRefused = hasTestTag(app.string(R.string.test_tag_button_confirm)) and isNotEnabled()
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(noneRefused, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Standard is ticked again and wide is added, so two heads end up selected.
        app.awaitPart(R.string.test_tag_button_select_head, standard).press()
        app.awaitPart(R.string.test_tag_button_select_head, app.string(R.string.device_head_wide)).press()
        // Confirm is pressed once the view model's state has both heads ticked again and enabled it.
        app.awaitNode(hasTestTag(app.string(R.string.test_tag_button_confirm)) and isEnabled(), unmerged = true).press()

        // The stored heads must be exactly NORMAL then WIDE, in that order.
        app.waitFor { app.storedSettings().ownedHeads?.map { it.headType }?.takeIf { it == listOf(NORMAL, WIDE) } }
        app.awaitShown(headName(R.string.device_head_wide))
        app.awaitShown(headName(R.string.device_head_standard))
    }

    @Test
    fun `J21 the flashes left count every flash the cloud knows for the device`() {
        app.ownerOfBondedDevice()
        // The bonded owner set up above must have a stored device with an id; either !! fails the
        // test otherwise.
        val deviceId = app.storedDevice()!!.deviceId!!
        // Registered as provisioning does; its earlier sessions, as the device reported them, had 1,500 flashes.
        runBlocking(Dispatchers.IO) { app.get<GetDeviceProvisionUseCase>().execute(GetDeviceProvisionUseCase.Params(deviceId)) }
        // The session is filed under another consumer but the same deviceId. It can only affect
        // the figure if flashes are gathered per device.
        LocalCloud.backend.sessions["$deviceId-earlier"] =
            mutableMapOf("sessionId" to "$deviceId-earlier", "consumerId" to "earlier-owner", "deviceId" to deviceId, "flashes" to 1500)
        app.launch()
        app.awaitAtRest(app.control(R.string.test_tag_button_bottom_navigation_settings)).press()
        app.proceed(R.string.home_device_flashes)
        // The expected figure is written with a grouping separator, and up to 60 seconds are
        // allowed for the cloud's count to arrive.
        app.awaitShown("398,500", timeoutMillis = 60_000)
    }

    @Test
    fun `J22 switching to a device of the other kind asks first, resets the settings and starts its intro`() {
        openSettings()
        app.proceed(R.string.action_switch_device)
        // The matcher needs both the text and a click action, so plain text with the same words
        // does not match.
        val confirm = app.compose.onNode(hasText(app.string(R.string.action_confirm)) and hasClickAction())
        // The device in use cannot be chosen again.
        app.tap(R.string.devices_ipl5_nc)
        // The assertion is wrapped in runCatching so that waitUntil retries until the button's
        // state changes, instead of failing at once.
        app.compose.waitUntil(10_000) { runCatching { confirm.assertIsEnabled() }.isSuccess }
        // Choosing IPL7 disables Confirm again, so that is the model treated as in use.
        app.tap(R.string.devices_ipl7_nc)
        app.compose.waitUntil(10_000) { runCatching { confirm.assertIsNotEnabled() }.isSuccess }

        app.tap(R.string.devices_ipl5_nc)
        app.tap(R.string.action_confirm)
        // Confirming leads to a second step, whose switch action completes the change.
        app.proceed(R.string.action_switch)
        app.awaitText(app.string(R.string.app_landing_page_title_1_nc), 60_000)
        // The switch clears the stored deviceType to null, while the selected model, checked next,
        // becomes IPL5.
        app.waitFor { true.takeIf { app.storedSettings().deviceType == null } }
        app.waitFor { runBlocking(Dispatchers.IO) { app.get<ObserveDeviceModelUseCase>().executeNoParams().first() }?.takeIf { it == DeviceModel.IPL5 } }
    }
}
