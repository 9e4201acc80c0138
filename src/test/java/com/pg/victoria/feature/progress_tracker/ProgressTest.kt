/*
 * Exercises ProgressViewModel directly, built by HomeRig from the factory with the arguments the
 * tab passes. A single test walks the whole flow: a plan begun yesterday is listed alone,
 * selecting it emits ShowSessionProgress with its area and phase, and a delete event followed by
 * Back removes it. The state is polled with stateWhen, and the emitted commands are read in order
 * with next.
 */
package com.pg.victoria.feature.progress_tracker

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.di.ProgressViewModelFactory
import com.pg.victoria.feature.first_treatment.Commands
import com.pg.victoria.feature.home.HomeRig
import com.pg.victoria.feature.progress_tracker.ProgressViewModel.ViewAction.DialogAction.ShowSessionProgress
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.feature.home.stateWhen
import com.pg.victoria.feature.home.next
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** J32: progress by phase, opening an area's details and deleting a plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgressTest {
    /**
     * Owns the stored data and the plan helpers; it is closed after the test.
     */
    private val home = HomeRig()

    @After
    fun tearDown() = home.close()

    // The progress route passes its (reason, body part) arguments as one pair, both null when opened from the tab.
    private fun viewModel(): ProgressViewModel = home.build(ProgressViewModelFactory.instance, null to null)

    @Test
    fun `plans are listed by phase, a card opens its area details, and a confirmed delete removes the plan`() {
        // Begun yesterday; the details check below expects it to be a fingers plan in the start-up
        // phase.
        val plan = home.createPlan(LocalDate.now().minusDays(1))
        val viewModel = viewModel()
        val commands = Commands(viewModel)
        // Waits for the first state that lists a plan; the phase-update dialog must not have
        // opened on its own.
        val listed = viewModel.stateWhen { it.filteredPlans.isNotEmpty() }
        assertEquals(plan.treatmentPlan.planId, listed.filteredPlans.single().treatmentPlan.planId)
        assertFalse(listed.updatePlanPhaseDialogContent.isVisible)

        viewModel.sendEvent(ProgressEvent.SelectPlan(listed.filteredPlans.single()))
        val details = commands.next<ShowSessionProgress>()
        assertEquals(listOf(BodyPart.FINGERS, TreatmentPhase.STARTUP), listOf(details.bodyPart, details.treatmentPhase))
        // all is true for an empty list, so this only rules out sessions that are not done; it
        // does not require any.
        assertTrue(details.completedSessions.all { it.sessionStatus == SessionStatus.DONE })

        // This only asks for the delete dialog; the plan stays until the next step.
        viewModel.sendEvent(ProgressEvent.DeletePlan(listed.filteredPlans.single()))
        viewModel.stateWhen { it.isDeletePlanDialogVisible }
        // In this flow Back leads to the removal: the test expects the list to empty, the dialog
        // to close and the pending plan to be cleared.
        viewModel.sendEvent(ProgressEvent.Back)
        viewModel.stateWhen { it.isPlanListEmpty && !it.isDeletePlanDialogVisible && it.planToDelete == null }
        // The planned sessions must be gone from storage as well, not just from the listed plans.
        assertTrue(home.storedSessions().none { it.sessionStatus == SessionStatus.PLANNED })
    }
}
