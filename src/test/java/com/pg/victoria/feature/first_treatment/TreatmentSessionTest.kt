/*
 * Drives TreatmentViewModel against the rig's device through three ways a session ends: the device
 * ends it, the link drops, or the user backs out of the few-flashes dialog. Each test checks the
 * view model's state, the commands it sends and the sessions Room holds. The rig connects the
 * device and stores it before any test runs. startSession publishes the plan's first session to
 * rig.shared before it builds the view model, then waits until the device reports a running
 * session.
 */
package com.pg.victoria.feature.first_treatment

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState
import com.pg.victoria.feature.first_treatment.treatment.TreatmentViewModel
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The rules J26 (TreatmentJourneyTest) rests on: how a session over the stand-in device ends when
 * the device ends it, the link drops or the user goes back from the few-flashes dialog, with the
 * view model built as di/ builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class TreatmentSessionTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own rig and its own Koin.
     */
    private val rig = TreatmentRig()

    /**
     * Closing stops Koin, and the next test's rig needs that, because startKoin fails while a Koin
     * context is still running.
     */
    @After
    fun tearDown() = rig.close()

    private fun treatment() = with(rig.koin) {
        // Each argument is resolved from the rig's Koin. The fourth is the shared plan-and-session
        // flow, looked up by its qualifier.
        TreatmentViewModel(get(), get(), get(), get(named("updated_treatment_plan")), get(), get(), get(), get(), get(), get())
    }

    /** The plan's first session published as the overview publishes it, then the session screen. */
    private fun startSession(): TreatmentViewModel {
        val plan = rig.createPlan()
        // minBy picks the lowest session number. It throws if the plan has no sessions.
        rig.shared.value = plan to plan.sessions.minBy { it.sessionNumber }
        val viewModel = treatment()
        // Polls for up to 10 s until the device reports a running session.
        waitFor { rig.ipl.operation.takeIf { it == StandInIplDevice.SESSION_RUNNING } }
        Thread.sleep(300)
        return viewModel
    }

    /**
     * The 150 ms pause after each flash lets each one arrive on its own.
     */
    private fun flash(times: Int) = repeat(times) {
        rig.ipl.flash()
        Thread.sleep(150)
    }

    @Test
    fun `a session the device ends early is saved at once, without asking`() {
        val early = startSession()
        val effects = Commands(early)
        flash(2)
        // Both flashes must be counted before the device ends the session.
        early.awaitState { it.totalFlashes == 2 }
        rig.ipl.endSessionOnDevice()
        effects.await<TreatmentViewModel.ViewEffect.DialogEffect.PlanUpdatedEffect>()
        assertEquals(false, early.currentState.showDialogFewFlashesDialog)
        val sessionId = rig.shared.value!!.second.sessionId
        // Polls Room until the session is stored, then requires its status to be DONE.
        assertEquals(SessionStatus.DONE, waitFor { rig.storedSessions().find { it.sessionId == sessionId } }.sessionStatus)
    }

    @Test
    fun `a disconnect mid-session shows the device as gone and the session is finished without coverage`() {
        val treatment = startSession()
        val effects = Commands(treatment)
        treatment.sendEvent(TreatmentState.ErrorState.DisconnectedState)
        flash(6)
        treatment.awaitState { it.totalFlashes == 6 }
        rig.ipl.powerOff()
        treatment.awaitState { !it.deviceConnectivityContent.isDeviceConnected }
        treatment.sendEvent(TreatmentState.RunningState.FinishedState)
        effects.await<TreatmentViewModel.ViewEffect.DialogEffect.PlanUpdatedEffect>()
        val sessionId = rig.shared.value!!.second.sessionId
        // A stored copy only counts once containedIn is set.
        val saved = waitFor { rig.storedSessions().find { it.sessionId == sessionId && it.containedIn != null } }
        assertEquals(SessionStatus.DONE, saved.sessionStatus)
        assertNull(saved.coveragePercentage)
    }

    @Test
    fun `going back from the few-flashes dialog keeps the session running`() {
        val treatment = startSession()
        // No flashes have been made yet, so cancelling shows the few-flashes dialog.
        treatment.sendEvent(TreatmentState.CancelledState)
        treatment.awaitState { it.showDialogFewFlashesDialog }
        treatment.sendEvent(TreatmentState.IdleState.ConnectingState)
        treatment.awaitState { !it.showDialogFewFlashesDialog }
        // The device is still running the session, so backing out sent it no stop.
        assertEquals(StandInIplDevice.SESSION_RUNNING, rig.ipl.operation)
        flash(1)
        treatment.awaitState { it.totalFlashes == 1 }
    }
}
