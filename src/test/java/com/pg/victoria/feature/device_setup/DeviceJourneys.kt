package com.pg.victoria.feature.device_setup

import androidx.annotation.StringRes
import androidx.compose.ui.test.SemanticsMatcher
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
import com.pg.victoria.data.feature.bluetooth.receiver.BondingReceiver
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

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
    awaitAtRest(hasText(ssid) and hasClickAction()).press()
    val inDialog = hasAnyAncestor(isDialog())
    awaitAtRest(hasTestTag(string(R.string.test_tag_input)) and inDialog, unmerged = true).performTextInput(password)
    awaitAtRest(hasText(string(R.string.action_connect)) and hasClickAction() and isEnabled() and inDialog).performClick()
}

/** A control: its test tag where [label] is a test_tag_ string, else its text. */
internal fun AppRig.control(@StringRes label: Int): SemanticsMatcher =
    if (app.resources.getResourceEntryName(label).startsWith("test_tag_")) hasTestTag(string(label))
    else hasText(string(label), ignoreCase = true) and hasClickAction() and isEnabled()

/**
 * Taps a step's control [label] (a Next, a Done) once its page stands still, and waits until the
 * step has left; a tap that the page didn't take (the control still there 10 s later) is repeated.
 */
internal fun AppRig.proceed(@StringRes label: Int, timeoutMillis: Long = 60_000) = step(control(label), timeoutMillis)

/**
 * The user accepts the system's pairing prompt once the app asked to bond (its loading shows) and
 * listens for the answer (its bonding receiver is registered).
 */
internal fun AppRig.acceptPairing() {
    awaitText(string(R.string.common_loading), 60_000)
    waitFor(60_000) { true.takeIf { shadowOf(app).registeredReceivers.any { it.broadcastReceiver is BondingReceiver.BluetoothReceiver } } }
    bond()
}

/** Waits until at least [count] nodes show exactly [text]. */
internal fun AppRig.awaitShown(text: String, count: Int = 1, timeoutMillis: Long = 30_000) = compose.waitUntil(timeoutMillis) {
    compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().size >= count
}
