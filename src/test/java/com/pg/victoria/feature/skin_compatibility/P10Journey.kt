package com.pg.victoria.feature.skin_compatibility

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.annotation.StringRes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.common.utils.BluetoothPermissions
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
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in IPL7 user with a head, whose device is paired as device setup leaves it (bonded to
 * the phone, provisioned and stored), with the phone's Bluetooth on; [change] is applied to the
 * settings.
 */
internal fun AppRig.iplUser(change: UserSettings.() -> UserSettings = { this }) {
    val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    shadowOf(app).grantPermissions(*BluetoothPermissions.allPermissions().toTypedArray())
    shadowOf(adapter).setEnabled(true)
    app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
    val remote = adapter.getRemoteDevice(device.macAddress)
    shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
    shadowOf(adapter).setBondedDevices(setOf(remote))
    signedInUser(DeviceModel.IPL7) { copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL))).change() }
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

/** Waits until an enabled control labelled [label] (its whole text or description) shows, the pages at rest, and taps it. */
internal fun AppRig.tap(@StringRes label: Int) {
    compose.waitForIdle()
    val matcher = (hasText(string(label), ignoreCase = true) or hasContentDescription(string(label), ignoreCase = true)) and
        hasClickAction() and isEnabled()
    awaitNode(matcher)
    compose.onAllNodes(matcher)[0].apply { runCatching { performScrollTo() } }.performClick()
    compose.waitForIdle()
}

/** Taps the wizard bar's button [label], which takes no second tap within 600 ms of the last (debouncedClick). */
internal fun AppRig.next(@StringRes label: Int = R.string.action_next) {
    idleFor(700)
    tap(label)
}

/** Waits until the wizard shows the page titled [title] (its pager's pane title). */
internal fun AppRig.awaitPage(@StringRes title: Int) {
    val page = SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, string(title))
    awaitNode(page)
}

/** Waits until a node matching [matcher] shows; the screen is printed when none comes. */
internal fun AppRig.awaitNode(matcher: SemanticsMatcher, timeoutMillis: Long = 30_000) {
    runCatching { compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() } }.onFailure {
        val roots = compose.onAllNodes(isRoot())
        throw AssertionError("nothing shows ${matcher.description}:\n" +
            roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString() }, it)
    }
    compose.waitForIdle()
}

/** Runs the main looper for [millis], for what the app does on its own threads in that time. */
internal fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The user fires [count] test flashes on the device once its patch test runs, each given time to be counted. */
internal fun AppRig.testFlashes(count: Int) {
    this.waitFor { device.operation.takeIf { it == StandInIplDevice.PATCH_TEST } }
    repeat(count) {
        idleFor(500)
        device.flash()
    }
    idleFor(1500)
}
