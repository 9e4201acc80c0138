package com.pg.victoria.feature.first_treatment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelected
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.common.extensions.model.energyNameRes
import com.pg.victoria.common.extensions.model.wrongEnergyDescriptionRes
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J26 from the app's start: today's session over the device stand-in, from home to progress. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TreatmentJourneyTest {
    @get:Rule
    val app = AppRig(device = StandInIplDevice())

    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    /** A user of the connected model as device setup and skin compatibility leave them: heads, the device bonded and stored. */
    private fun connectedUser() {
        app.signedInUser(DeviceModel.IPL7) { copy(ownedHeads = listOf(Head("0x01", HeadType.NORMAL)), skinCompatibilityCompleted = true) }
        val adapter = app.app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        app.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        val remote = adapter.getRemoteDevice(app.device.macAddress)
        shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(setOf(remote))
        runBlocking(Dispatchers.IO) {
            app.get<StoreVictoriaDeviceUseCase>().execute(
                StoreVictoriaDeviceUseCase.Params(
                    VictoriaDevice(app.device.macAddress, app.device.deviceUuid.toString(), "2.0.1", -55, StandInIplDevice.PROTOCOL_VERSION, true)
                )
            )
        }
    }

    /** From the app's start to today's session running on the device, as the user taps through; returns the session. */
    private fun startTodaysSession(): SessionData {
        connectedUser()
        val session = app.plan().sessions.minBy { it.sessionNumber }
        app.launch()
        app.pastCatchUp()
        app.tap(app.string(R.string.treatment_area_fingers), substring = true, leaves = false)
        app.tap(app.string(R.string.action_start))
        // Overview, skin preparation (then the connection to the stored device), head setup, energy and method each
        // go on with Next, until the recommendations show their Start (enabled once the banner sees the device connected).
        val start = hasText(app.string(R.string.action_start)) and hasClickAction()
        app.nextUntil(start)
        app.step(start and isEnabled()) // recommendations
        app.waitFor { app.device.operation.takeIf { it == StandInIplDevice.SESSION_RUNNING } }
        return session
    }

    @Test
    fun `the energy card of a device off the recommended level tells the user to switch it`() {
        connectedUser()
        app.plan()
        app.device.energyLevel = EnergyLevel.NOT_SET.hex
        app.launch()
        app.pastCatchUp()
        app.tap(app.string(R.string.treatment_area_fingers), substring = true, leaves = false)
        app.tap(app.string(R.string.action_start))
        val card = SemanticsMatcher.keyIsDefined(SemanticsProperties.StateDescription)
        app.nextUntil(card)
        val title = app.compose.onNode(card).fetchSemanticsNode().config[SemanticsProperties.ContentDescription].single()
        val recommended = EnergyLevel.valuesExceptNotSet.single { title.startsWith(app.string(it.energyNameRes()) + " ") }
        app.awaitNode(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, app.string(recommended.wrongEnergyDescriptionRes())))
    }

    /** The user fires [times] flashes, and the treatment screen shows the coverage they reach, [percent]. */
    private fun flash(times: Int, percent: Int) {
        repeat(times) {
            app.device.flash()
            app.idleFor(100)
        }
        app.awaitNode(hasText("$percent"))
    }

    @Test
    fun `today's session runs over the device from home to progress and is stored done with its coverage`() {
        val session = startTodaysSession()
        flash(18, 89)
        app.awaitText(app.string(R.string.coverage_level_excellent))
        app.tap(app.string(R.string.action_done))
        app.tap(app.string(R.string.treatment_feedback_bottom_answer), leaves = false)
        app.tap(hasContentDescription("Comfortable"), leaves = false)
        app.tap(hasContentDescription("Easy"), leaves = false)
        app.tap(app.string(R.string.action_save))
        // The first session keeps the plan in its phase (no phase switch), so progress shows.
        val progress = hasTestTag(app.string(R.string.test_tag_button_bottom_navigation_progress)) and isSelected()
        app.compose.waitUntil(30_000) { app.compose.onAllNodes(progress).fetchSemanticsNodes().isNotEmpty() }
        val stored = app.waitFor { app.stored(session)?.takeIf { it.userEvaluation != null } }
        assertEquals(SessionStatus.DONE, stored.sessionStatus)
        // Excellent coverage (80 % and more): Done asked nothing.
        assertTrue(stored.coveragePercentage!! >= 80)
        assertEquals(app.device.sessionId.toString(), stored.containedIn)
    }

    @Test
    fun `Done after too few flashes asks first, and finishing anyway stores the session done with its low coverage`() {
        val session = startTodaysSession()
        flash(6, 30)
        app.tap(app.string(R.string.action_done), leaves = false)
        app.awaitText(app.string(R.string.treatment_dialog_back))
        app.tap(app.string(R.string.action_finish))
        app.awaitText(app.string(R.string.treatment_feedback_bottom_answer))
        val stored = app.waitFor { app.stored(session)?.takeIf { it.sessionStatus == SessionStatus.DONE } }
        assertEquals(30, stored.coveragePercentage)
    }
}

/**
 * Closes the start's catch-up (J28) where it shows: while a plan has planned sessions it comes
 * before home, unless the start's sync (MainViewModel) had the sessions cleared and not yet put
 * back when the start looked (a race of the app's), and home shows at once; either way ends home.
 */
internal fun AppRig.pastCatchUp() {
    val close = hasContentDescription(string(R.string.action_close)) and hasClickAction()
    val fingers = hasText(string(R.string.treatment_area_fingers), substring = true, ignoreCase = true) and hasClickAction()
    awaitNode(close or fingers, 60_000)
    if (compose.onAllNodes(close).fetchSemanticsNodes().isNotEmpty()) closeCatchUp()
}
