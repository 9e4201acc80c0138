/*
 * Exercises StandaloneTreatmentsViewModel against TreatmentRig with an IPL5 plan that started
 * twenty days ago, so some of its sessions lie in the past and fill the view model's sessionMap.
 * The test sends selection and dialog events, then checks the selected sessions, the no-selection
 * dialog, the stored sessions and StandaloneTreatmentConfigHolder's skip-detection flag. That
 * holder comes from the same Koin graph that supplies the view model's dependencies.
 */
package com.pg.victoria.feature.standalone_treatment

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.first_treatment.Commands
import com.pg.victoria.feature.first_treatment.TreatmentRig
import com.pg.victoria.feature.first_treatment.awaitState
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.LocalDate

/**
 * The rules of J28's catch-up (StandaloneJourneyTest): ticking twice unticks, and the dialog that
 * asks before continuing with nothing ticked can be cancelled; leaving lets home detect the skipped sessions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class StandaloneTreatmentsTest {
    /**
     * Closed after each test, so each test starts from a new rig and a new Koin graph.
     */
    private val rig = TreatmentRig(DeviceModel.IPL5)
    private val config: StandaloneTreatmentConfigHolder = rig.koin.get()

    @After
    fun tearDown() = rig.close()

    /**
     * The four further dependencies resolve from the rig's Koin graph, so the view model shares
     * the config holder and session store that the assertions read.
     */
    private fun viewModel() = with(rig.koin) { StandaloneTreatmentsViewModel(rig.context, get(), get(), get(), get()) }

    @Test
    fun `continuing with nothing ticked asks first, and keeping going leaves every session as it was`() {
        rig.createPlan(LocalDate.now().minusDays(20))
        val viewModel = viewModel()
        val commands = Commands(viewModel)
        // Values of sessionMap are lists of pairs. The session that selection events carry is the
        // first component of the first pair after flattening.
        val session = viewModel.awaitState { it.sessionMap.isNotEmpty() }.sessionMap.values.flatten().first().first
        // Ticking twice unticks.
        viewModel.sendEvent(StandaloneTreatmentState.LoadedState(session))
        viewModel.sendEvent(StandaloneTreatmentState.LoadedState(session))
        viewModel.sendEvent(StandaloneTreatmentState.LoadingState)
        // Sending the same session twice leaves selectedSessions empty, so the continue event
        // opens the dialog instead of going on.
        viewModel.awaitState { it.isNoSessionSelectedDialogVisible && it.selectedSessions.isEmpty() }
        viewModel.sendEvent(StandaloneTreatmentState.UnavailableState.MissingState)
        viewModel.awaitState { !it.isNoSessionSelectedDialogVisible }
        // Closing the dialog this way leaves skip detection off. Only the later path that leaves
        // the screen turns it on, as the final assertion shows.
        assertFalse(config.isSkipDetectionAllowed)

        viewModel.sendEvent(StandaloneTreatmentState.LoadingState)
        viewModel.awaitState { it.isNoSessionSelectedDialogVisible }
        viewModel.sendEvent(StandaloneTreatmentState.UnavailableState.DisabledState)
        commands.await<DismissedState>()
        assertTrue(rig.storedSessions().none { it.sessionStatus == SessionStatus.DONE })
        assertTrue(config.isSkipDetectionAllowed)
    }
}
