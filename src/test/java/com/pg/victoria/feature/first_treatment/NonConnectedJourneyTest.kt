package com.pg.victoria.feature.first_treatment

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J27 from the app's start: a user of the model without a connection records today's session from home. */
@RunWith(RobolectricTestRunner::class)
class NonConnectedJourneyTest : AppJourney() {
    @Test
    fun `today's session is marked done from home, past the connection step, then progress shows`() {
        app.signedInUser()
        val session = app.plan().sessions.minBy { it.sessionNumber }
        app.launch()
        app.pastCatchUp()
        app.tapText(app.string(R.string.treatment_area_fingers), substring = true)
        app.tap(R.string.action_start, leaves = true)
        // Overview and skin preparation go on with Next (no connection step) to the recommendations' Mark as done.
        val markAsDone = hasText(app.string(R.string.action_mark_as_done)) and hasClickAction()
        app.nextUntil(markAsDone)
        app.tap(R.string.action_mark_as_done)
        app.step(hasText(app.string(R.string.action_continue)) and hasClickAction())
        // The plan moves on to its next phase (the dialog above), and progress shows.
        app.awaitNode(hasTestTag(app.string(R.string.test_tag_button_bottom_navigation_progress)) and isSelected())
        app.waitFor { app.stored(session)?.takeIf { it.sessionStatus == SessionStatus.DONE } }
    }

    @Test
    fun `backing out of the skin preparation and the overview goes home and leaves the session planned`() {
        app.signedInUser()
        val session = app.plan().sessions.minBy { it.sessionNumber }
        app.launch()
        app.pastCatchUp()
        app.tapText(app.string(R.string.treatment_area_fingers), substring = true)
        app.tap(R.string.action_start, leaves = true)
        app.nextUntil(hasText(app.string(R.string.skin_preparation_screen_title))) // overview
        app.step(hasTestTag(app.string(R.string.test_tag_button_back)))
        app.step(hasTestTag(app.string(R.string.test_tag_button_back)))
        app.awaitNode(hasTestTag(app.string(R.string.test_tag_button_bottom_navigation_plan)) and isSelected())
        assertEquals(SessionStatus.PLANNED, app.waitFor { app.stored(session) }.sessionStatus)
    }
}
