package com.pg.victoria.ui

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.utils.BluetoothPermissions
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The UI kit's journeys from the app's start (J05, J06, the video player): the state they start from and their taps. */

/** The phone's Bluetooth switched [on] or off, as the system announces it. */
internal fun AppRig.bluetooth(on: Boolean) {
    shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(on)
    app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
}

/** A signed-in IPL7 user with the standard head and the skin test done, whose device is bonded, provisioned and stored. */
internal fun AppRig.deviceOwner() {
    shadowOf(app).grantPermissions(*BluetoothPermissions.allPermissions().toTypedArray())
    bluetooth(true)
    val remote = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(device.macAddress)
    shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
    shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setBondedDevices(setOf(remote))
    signedInUser(DeviceModel.IPL7) { copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL)), skinCompatibilityCompleted = true) }
    val paired = VictoriaDevice(
        macAddress = device.macAddress,
        deviceId = device.deviceUuid.toString().replace("-", ""),
        bluetoothProtocolVersionCode = com.pg.victoria.ble.standin.StandInIplDevice.PROTOCOL_VERSION,
        isProvisioned = true,
    )
    runBlocking(Dispatchers.IO) { get<StoreVictoriaDeviceUseCase>().execute(StoreVictoriaDeviceUseCase.Params(paired)) }
}

/** A fingers plan starting today, created as the plan screens create it; returns it as stored. */
internal fun AppRig.fingersPlan(): FullTreatmentPlan = runBlocking(Dispatchers.IO) {
    get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
        CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
            Gender.FEMALE, BodyPart.FINGERS, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN, LocalDate.now(), "1.0", emptyList(), 4
        )
    )
    get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first().single()
}

/** Launches the app and waits for the home tab, closing the catch-up screen that a user with plans meets first. */
internal fun AppRig.launchToHome() {
    launch()
    val close = hasContentDescription(string(R.string.action_close)) and hasClickAction()
    val tab = hasTestTag(string(R.string.test_tag_button_bottom_navigation_plan))
    compose.waitUntil(60_000) { compose.onAllNodes(close or tab).fetchSemanticsNodes().isNotEmpty() }
    if (compose.onAllNodes(tab).fetchSemanticsNodes().isEmpty()) compose.onAllNodes(close)[0].performClick()
    awaitTag(R.string.test_tag_button_bottom_navigation_plan)
}

/** The first node matching [matcher] once there is one; the screen is printed when none comes. */
internal fun AppRig.awaitNode(matcher: SemanticsMatcher, timeoutMillis: Long = 20_000): SemanticsNodeInteraction {
    runCatching { compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() } }.onFailure {
        throw AssertionError("nothing shows ${matcher.description}:\n" + compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices
            .joinToString("\n") { i -> compose.onAllNodes(isRoot())[i].printToString() }, it)
    }
    return compose.onAllNodes(matcher)[0]
}

/** Taps the first control showing [text]. */
internal fun AppRig.tapText(text: String) {
    awaitNode(hasText(text) and hasClickAction()).performClick()
    compose.waitForIdle()
}
