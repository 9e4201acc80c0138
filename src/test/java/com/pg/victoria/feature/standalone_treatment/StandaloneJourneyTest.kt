package com.pg.victoria.feature.standalone_treatment

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.first_treatment.plan
import com.pg.victoria.feature.first_treatment.storedSessions
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** J28: at start, the sessions a treatment now would skip are offered for ticking off; then the start goes on (init, home). */
@RunWith(RobolectricTestRunner::class)
class StandaloneJourneyTest : AppJourney() {
    /**
     * Starts the app until the start shows the catch-up. The start's sync (MainViewModel) deletes the sessions and
     * stores them again beside the start's look at them (a race of the app's, see pastCatchUp), and then home
     * shows instead: the app is closed once that sync is done, and started again as a new process starts it (the
     * start offers the catch-up once a process).
     */
    private fun launchToCatchUp() {
        val title = hasText(app.string(R.string.standalone_treatment_title), substring = true, ignoreCase = true)
        val home = hasTestTag(app.string(R.string.test_tag_button_bottom_navigation_plan))
        repeat(3) {
            val start = app.launch()
            app.awaitNode(title or home, 60_000, unmerged = true)
            if (app.compose.onAllNodes(title, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
            println("the start went home without the catch-up: starting the app again")
            app.settle()
            start.close()
            app.get<StandaloneTreatmentConfigHolder>().setStandaloneTreatmentVisible(true)
        }
        throw AssertionError("three starts went home without the catch-up")
    }

    @Test
    fun `a session done without the app is ticked off at start and stored done, then home shows`() {
        app.signedInUser()
        app.plan(LocalDate.now().minusDays(20))
        launchToCatchUp()
        // The start's sync stores the sessions again beside the list, which draws them anew: tick once it is done.
        app.settle()
        app.awaitAtRest(isToggleable()).performClick()
        app.awaitNode(isToggleable() and isOn())
        app.step(hasText(app.string(R.string.action_continue)) and hasClickAction())
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
        val done = app.waitFor { app.storedSessions().filter { it.sessionStatus == SessionStatus.DONE }.takeIf { it.isNotEmpty() } }
        assertEquals(1, done.size)
        assertTrue(done.single().sessionStartTime.isBefore(LocalDate.now()))
    }

    @Test
    fun `continuing with nothing ticked asks first, and confirming goes home with no session done`() {
        app.signedInUser()
        app.plan(LocalDate.now().minusDays(20))
        launchToCatchUp()
        app.tap(R.string.action_continue)
        app.awaitText(app.string(R.string.standalone_treatment_dialog_no_treatments_selected_title))
        app.tap(R.string.action_confirm, leaves = true)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
        assertTrue(app.storedSessions().none { it.sessionStatus == SessionStatus.DONE })
    }
}
