package com.pg.victoria.feature.first_treatment

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsEvent
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsViewModel
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationEvent
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationGuideViewModel
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * J27: recording a session for a model without a connection, from the skin preparation guide
 * (which skips the connection step) to the session marked done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NonConnectedSessionTest {
    private val rig = TreatmentRig(DeviceModel.IPL5)

    @After
    fun tearDown() = rig.close()

    @Test
    fun `a non-connected model skips the connection and marks the session done`() {
        val plan = rig.createPlan()
        val session = plan.sessions.minBy { it.sessionNumber }
        rig.shared.value = plan to session

        val guide = with(rig.koin) { SkinPreparationGuideViewModel(get(named("updated_treatment_plan")), get(), get(), get(), get()) }
        val guideEffects = Commands(guide)
        guide.sendEvent(SkinPreparationEvent.SkinContinueEvent)
        guideEffects.await<SkinPreparationGuideViewModel.SkinPreparationGuideEffect.DeviceEffect.ConnectionSkippedEffect>()

        val recommendations = with(rig.koin) {
            RecommendationsViewModel(get(), get(), get(), get(), get(named("updated_treatment_plan")), get(), get(), get(), get())
        }
        val effects = Commands(recommendations)
        // The screen type follows the device model once the settings are read.
        recommendations.awaitState { it.screenType != ScreenAssets.ScreenType.FT_G }
        recommendations.sendEvent(RecommendationsEvent.ApplyEvent)
        // A plan update worth congratulating shows its dialog first; closing it goes home.
        waitFor({ "neither home nor the dialog: ${effects.list}, ${recommendations.currentState}" }) {
            effects.list.firstOrNull() ?: recommendations.currentState.isCongratulationDialogVisible.takeIf { it }
        }
        if (recommendations.currentState.isCongratulationDialogVisible) recommendations.sendEvent(RecommendationsEvent.RefreshEvent)
        effects.await<RecommendationsViewModel.ViewEffect.Navigation.NavigateToHome>()
        assertEquals(SessionStatus.DONE, rig.shared.value!!.second.sessionStatus)
        assertEquals(SessionStatus.DONE, waitFor { rig.storedSessions().find { it.sessionId == session.sessionId } }.sessionStatus)
    }
}
