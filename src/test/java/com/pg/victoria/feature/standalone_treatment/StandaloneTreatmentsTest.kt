package com.pg.victoria.feature.standalone_treatment

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.first_treatment.Commands
import com.pg.victoria.feature.first_treatment.TreatmentRig
import com.pg.victoria.feature.first_treatment.awaitState
import com.pg.victoria.feature.first_treatment.waitFor
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.LocalDate

/**
 * J28: the catch-up at start-up. The sessions a treatment now would skip are listed
 * by date; the ones ticked off are stored as done, and leaving lets the home screen detect the skipped ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class StandaloneTreatmentsTest {
    private val rig = TreatmentRig(DeviceModel.IPL5)
    private val config: StandaloneTreatmentConfigHolder = rig.koin.get()

    @After
    fun tearDown() = rig.close()

    private fun viewModel() = with(rig.koin) { StandaloneTreatmentsViewModel(rig.context, get(), get(), get(), get()) }

    @Test
    fun `the sessions done without the app are ticked off and stored as done`() {
        rig.createPlan(LocalDate.now().minusDays(20))
        val viewModel = viewModel()
        val commands = Commands(viewModel)
        val listed = viewModel.awaitState { it.sessionMap.isNotEmpty() }.sessionMap
        assertTrue(listed.keys.all { !it.isAfter(LocalDate.now()) })
        val ticked = listed.values.flatten().first().first
        viewModel.sendEvent(StandaloneTreatmentState.LoadedState(ticked))
        viewModel.awaitState { it.selectedSessions == listOf(ticked) }
        viewModel.sendEvent(StandaloneTreatmentState.LoadingState)

        commands.await<DismissedState>()
        assertEquals(SessionStatus.DONE, waitFor { rig.storedSessions().find { it.sessionId == ticked.sessionId } }.sessionStatus)
        assertTrue(config.isSkipDetectionAllowed)
    }

    @Test
    fun `continuing with nothing ticked asks first, and keeping going leaves every session as it was`() {
        rig.createPlan(LocalDate.now().minusDays(20))
        val viewModel = viewModel()
        val commands = Commands(viewModel)
        val session = viewModel.awaitState { it.sessionMap.isNotEmpty() }.sessionMap.values.flatten().first().first
        // Ticking twice unticks.
        viewModel.sendEvent(StandaloneTreatmentState.LoadedState(session))
        viewModel.sendEvent(StandaloneTreatmentState.LoadedState(session))
        viewModel.sendEvent(StandaloneTreatmentState.LoadingState)
        viewModel.awaitState { it.isNoSessionSelectedDialogVisible && it.selectedSessions.isEmpty() }
        viewModel.sendEvent(StandaloneTreatmentState.UnavailableState.MissingState)
        viewModel.awaitState { !it.isNoSessionSelectedDialogVisible }
        assertFalse(config.isSkipDetectionAllowed)

        viewModel.sendEvent(StandaloneTreatmentState.LoadingState)
        viewModel.awaitState { it.isNoSessionSelectedDialogVisible }
        viewModel.sendEvent(StandaloneTreatmentState.UnavailableState.DisabledState)
        commands.await<DismissedState>()
        assertTrue(rig.storedSessions().none { it.sessionStatus == SessionStatus.DONE })
        assertTrue(config.isSkipDetectionAllowed)
    }
}
