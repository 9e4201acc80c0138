package com.pg.victoria.feature.first_treatment

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.feature.first_treatment.feedback.FeedbackViewModel
import com.pg.victoria.feature.first_treatment.feedback.TreatmentFeedbackState
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsEvent
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsViewModel
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState
import com.pg.victoria.feature.first_treatment.treatment.TreatmentViewModel
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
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
 * J26 and the rules it rests on: the treatment session over the stand-in device, from the
 * recommendations to the saved feedback, with the view models built as di/ builds them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class TreatmentSessionTest {
    private val rig = TreatmentRig()

    @After
    fun tearDown() = rig.close()

    private fun recommendations() = with(rig.koin) {
        RecommendationsViewModel(get(), get(), get(), get(), get(named("updated_treatment_plan")), get(), get(), get(), get())
    }

    private fun treatment() = with(rig.koin) {
        TreatmentViewModel(get(), get(), get(), get(named("updated_treatment_plan")), get(), get(), get(), get(), get(), get())
    }

    /** The plan's first session published as the overview publishes it, then the session screen. */
    private fun startSession(): TreatmentViewModel {
        val plan = rig.createPlan()
        rig.shared.value = plan to plan.sessions.minBy { it.sessionNumber }
        val viewModel = treatment()
        waitFor { rig.ipl.operation.takeIf { it == StandInIplDevice.SESSION_RUNNING } }
        Thread.sleep(300)
        return viewModel
    }

    private fun flash(times: Int) = repeat(times) {
        rig.ipl.flash()
        Thread.sleep(150)
    }

    @Test
    fun `a session over BLE counts the flashes and is saved done with its coverage and feedback`() {
        val plan = rig.createPlan()
        val session = plan.sessions.minBy { it.sessionNumber }
        rig.shared.value = plan to session
        val recommendations = recommendations()
        val toSession = Commands(recommendations)
        recommendations.awaitState { it.deviceCategory == DeviceCategory.CONNECTED }
        recommendations.sendEvent(RecommendationsEvent.ApplyEvent)
        toSession.await<RecommendationsViewModel.ViewEffect.Navigation.NavigateToSession>()

        val treatment = treatment()
        val effects = Commands(treatment)
        waitFor { rig.ipl.operation.takeIf { it == StandInIplDevice.SESSION_RUNNING } }
        Thread.sleep(300)
        flash(6)
        val counted = treatment.awaitState { it.totalFlashes == 6 }
        // 6 flashes of the normal head on 60 of fingers: 30 percent, below excellent, so Done asks first.
        assertEquals(30, counted.coveragePercent)
        treatment.sendEvent(TreatmentState.CancelledState)
        treatment.awaitState { it.showDialogFewFlashesDialog }
        treatment.sendEvent(TreatmentState.IdleState.ConnectedState)
        val planUpdated = effects.await<TreatmentViewModel.ViewEffect.DialogEffect.PlanUpdatedEffect>()

        val saved = waitFor { rig.storedSessions().find { it.sessionId == session.sessionId && it.coveragePercentage != null } }
        assertEquals(SessionStatus.DONE, saved.sessionStatus)
        assertEquals(30, saved.coveragePercentage)
        assertEquals(rig.ipl.sessionId.toString(), saved.containedIn)
        waitFor { rig.ipl.operation.takeIf { it == StandInIplDevice.IDLE } }

        val feedback = FeedbackViewModel(rig.koin.get(named("updated_treatment_plan")), rig.koin.get(), planUpdated.updateReason, rig.koin.get(), rig.koin.get())
        val exits = Commands(feedback)
        feedback.sendEvent(TreatmentFeedbackState.RangeSelectedState(UserEvaluationRange.GOOD))
        feedback.sendEvent(TreatmentFeedbackState.RangeChangedState(UserEvaluationRange.VERY_GOOD))
        feedback.awaitState { it.handlingContent.selectedRange == UserEvaluationRange.VERY_GOOD }
        feedback.sendEvent(TreatmentFeedbackState.ClosedState)
        exits.await<FeedbackViewModel.FeedbackEvent.ExitEvent>()
        val rated = waitFor { rig.storedSessions().find { it.sessionId == session.sessionId && it.userEvaluation != null } }
        assertEquals(UserEvaluation(UserEvaluationRange.GOOD, UserEvaluationRange.VERY_GOOD, null), rated.userEvaluation)
        assertEquals(30, rated.coveragePercentage)
    }

    @Test
    fun `a session the device ends early is saved at once, without asking`() {
        val early = startSession()
        val effects = Commands(early)
        flash(2)
        early.awaitState { it.totalFlashes == 2 }
        rig.ipl.endSessionOnDevice()
        effects.await<TreatmentViewModel.ViewEffect.DialogEffect.PlanUpdatedEffect>()
        assertEquals(false, early.currentState.showDialogFewFlashesDialog)
        val sessionId = rig.shared.value!!.second.sessionId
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
        val saved = waitFor { rig.storedSessions().find { it.sessionId == sessionId && it.containedIn != null } }
        assertEquals(SessionStatus.DONE, saved.sessionStatus)
        assertNull(saved.coveragePercentage)
    }

    @Test
    fun `going back from the few-flashes dialog keeps the session running`() {
        val treatment = startSession()
        treatment.sendEvent(TreatmentState.CancelledState)
        treatment.awaitState { it.showDialogFewFlashesDialog }
        treatment.sendEvent(TreatmentState.IdleState.ConnectingState)
        treatment.awaitState { !it.showDialogFewFlashesDialog }
        assertEquals(StandInIplDevice.SESSION_RUNNING, rig.ipl.operation)
        flash(1)
        treatment.awaitState { it.totalFlashes == 1 }
    }
}
