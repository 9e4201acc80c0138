package com.pg.victoria.feature.device_setup

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.annotation.StringRes
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.common.utils.BluetoothPermissions
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf

/** The device screens' journeys from the app's start: the phone, the user's state and the taps they share. */

private val AppRig.adapter: BluetoothAdapter get() = app.getSystemService(BluetoothManager::class.java)!!.adapter

/** The Bluetooth permissions granted and the phone's Bluetooth on, ready to bond with the device when asked. */
internal fun AppRig.bluetoothOn() {
    shadowOf(app).grantPermissions(*BluetoothPermissions.allPermissions().toTypedArray())
    shadowOf(adapter).setEnabled(true)
    shadowOf(adapter.getRemoteDevice(device.macAddress)).setCreatedBond(true)
    app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
}

/** The system's pairing prompt accepted: the phone is bonded with the device. */
internal fun AppRig.bond() {
    val remote = adapter.getRemoteDevice(device.macAddress)
    shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
    shadowOf(adapter).setBondedDevices(setOf(remote))
    app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, remote))
}

/**
 * A signed-in IPL7 user with the standard head, whose device is set up as device setup leaves it
 * (bonded, provisioned, stored) and who did the skin test, so the start goes home; [change] is
 * applied to the settings.
 */
internal fun AppRig.deviceOwner(change: UserSettings.() -> UserSettings = { this }) {
    bluetoothOn()
    bond()
    signedInUser(DeviceModel.IPL7) {
        copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL)), skinCompatibilityCompleted = true).change()
    }
    val paired = VictoriaDevice(
        macAddress = device.macAddress,
        deviceId = device.deviceUuid.toString().replace("-", ""),
        bluetoothProtocolVersionCode = StandInIplDevice.PROTOCOL_VERSION,
        isProvisioned = true,
    )
    runBlocking(Dispatchers.IO) { get<StoreVictoriaDeviceUseCase>().execute(StoreVictoriaDeviceUseCase.Params(paired)) }
}

internal fun AppRig.storedSettings(): UserSettings =
    runBlocking(Dispatchers.IO) { get<FetchUserSettingsUseCase>().executeNoParams().first() }

internal fun AppRig.storedDevice(): VictoriaDevice? =
    runBlocking(Dispatchers.IO) { get<GetStoredVictoriaDeviceUseCase>().executeNoParams().getOrNull() }

/** Waits until an enabled control labelled [label] (its text or description) shows, and taps it. */
internal fun AppRig.tap(label: String, timeoutMillis: Long = 30_000) {
    val matcher = (hasText(label, ignoreCase = true) or hasContentDescription(label, ignoreCase = true)) and hasClickAction() and isEnabled()
    compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(matcher)[0].press()
    compose.waitForIdle()
}

/** Scrolls the node into view where it sits in a scrolling list, then clicks it. */
internal fun SemanticsNodeInteraction.press() {
    runCatching { performScrollTo() }
    performClick()
}

internal fun AppRig.tap(@StringRes label: Int, timeoutMillis: Long = 30_000) = tap(string(label), timeoutMillis)

/** Waits until a node tagged [tag] (formatted with [args]) shows, also inside a merged control, and returns it. */
internal fun AppRig.awaitPart(@StringRes tag: Int, vararg args: Any, timeoutMillis: Long = 60_000): SemanticsNodeInteraction {
    val matcher = hasTestTag(app.getString(tag, *args))
    compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    return compose.onAllNodes(matcher, useUnmergedTree = true)[0]
}

/** Picks [ssid] in the device's Wi-Fi list and connects with [password] in its password dialog. */
internal fun AppRig.joinWifi(ssid: String, password: String) {
    tap(ssid, 60_000)
    val inDialog = hasAnyAncestor(isDialog())
    val input = hasTestTag(string(R.string.test_tag_input)) and inDialog
    compose.waitUntil(10_000) { compose.onAllNodes(input, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(input, useUnmergedTree = true)[0].performTextInput(password)
    val connect = hasText(string(R.string.action_connect)) and hasClickAction() and isEnabled() and inDialog
    compose.waitUntil(10_000) { compose.onAllNodes(connect).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(connect)[0].performClick()
    compose.waitForIdle()
}

/** Waits until at least [count] nodes show exactly [text]. */
internal fun AppRig.awaitShown(text: String, count: Int = 1, timeoutMillis: Long = 30_000) = compose.waitUntil(timeoutMillis) {
    compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().size >= count
}

/**
 * Prints the screens' semantics when a test fails, to see where a journey stopped; when it ends,
 * closes the app's screens and waits out the BLE controller's 5 s WhileSubscribed windows, so
 * that it lets go of its broadcast receivers within this test and not in the next one.
 */
class DeviceJourneyRule(private val app: AppRig) : TestWatcher() {
    override fun failed(e: Throwable, description: Description) {
        runCatching { app.compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE) }.onSuccess(::println)
    }

    override fun finished(description: Description) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach { it.finish() }
        }
        idleFor(5_500)
    }
}

/** Runs the main looper for [millis], for what the app does on its own threads in that time. */
internal fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
