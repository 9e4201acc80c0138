package com.pg.victoria.feature.device_setup

import androidx.annotation.StringRes
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** The device screens' journeys from the app's start: the phone, the user's state and the taps they share. */

internal fun AppRig.storedDevice(): VictoriaDevice? =
    runBlocking(Dispatchers.IO) { get<GetStoredVictoriaDeviceUseCase>().executeNoParams().getOrNull() }

/** Scrolls the node into view where it sits in a scrolling list, then clicks it. */
internal fun SemanticsNodeInteraction.press() {
    runCatching { performScrollTo() }
    performClick()
}

/** Waits until a node tagged [tag] (formatted with [args]) shows, also inside a merged control, and returns it. */
internal fun AppRig.awaitPart(@StringRes tag: Int, vararg args: Any, timeoutMillis: Long = 60_000): SemanticsNodeInteraction =
    awaitNode(hasTestTag(app.getString(tag, *args)), timeoutMillis, unmerged = true)

/** Picks [ssid] in the device's Wi-Fi list and connects with [password] in its password dialog. */
internal fun AppRig.joinWifi(ssid: String, password: String) {
    tapText(ssid, timeoutMillis = 60_000)
    val inDialog = hasAnyAncestor(isDialog())
    awaitNode(hasTestTag(string(R.string.test_tag_input)) and inDialog, 10_000, unmerged = true).performTextInput(password)
    awaitNode(hasText(string(R.string.action_connect)) and hasClickAction() and isEnabled() and inDialog, 10_000).performClick()
    compose.waitForIdle()
}

/** Waits until at least [count] nodes show exactly [text]. */
internal fun AppRig.awaitShown(text: String, count: Int = 1, timeoutMillis: Long = 30_000) = compose.waitUntil(timeoutMillis) {
    compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().size >= count
}
