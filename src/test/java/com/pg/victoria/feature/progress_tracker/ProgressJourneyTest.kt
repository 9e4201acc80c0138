/*
 * Drives the progress tab through the whole app: a user is given a fingers plan starting today,
 * home is launched and the tab opened. The first test checks the phase filter, then opens the
 * delete dialog twice, declining it first and confirming it the second time, and reads the stored
 * sessions to confirm that the planned ones are gone. The second test, for the owner of a bonded
 * device, opens the plan's card and expects the empty area details.
 */
package com.pg.victoria.feature.progress_tracker

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.home.createPlan
import com.pg.victoria.feature.home.launchHome
import com.pg.victoria.feature.home.sessions
import com.pg.victoria.feature.home.shows
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.start.AppJourney
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** J32 from the app's start: the progress tab lists plans by phase; a plan's delete asks first, "not now" keeps it, delete removes it; a card opens its area details. */
// A phone-sized screen, so that the sheets and lists show whole.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ProgressJourneyTest : AppJourney() {
    /**
     * Opens the plan's overflow menu by its content description, picks delete, then waits for the
     * dialog's title shown as text.
     */
    private fun openDelete() {
        app.awaitNode(hasContentDescription(app.string(R.string.action_more_information))).performClick()
        app.awaitNode(hasContentDescription(app.string(R.string.progress_dialog_delete_title))).performClick()
        app.awaitNode(hasText(app.string(R.string.progress_dialog_delete_title)))
    }

    @Test
    fun `the plan shows under start-up, not maintenance, not now keeps it and delete removes it`() {
        app.signedInUser()
        app.createPlan(BodyPart.FINGERS, LocalDate.now())
        app.launchHome()
        app.click(R.string.test_tag_button_bottom_navigation_progress)
        val fingers = app.string(R.string.treatment_area_fingers)
        app.awaitNode(hasText(fingers, substring = true, ignoreCase = true))

        // Under the maintenance filter the start-up plan must disappear; waitUntil fails if it is
        // still shown after ten seconds.
        app.tapText(app.string(R.string.treatment_phase_maintenance))
        app.compose.waitUntil(10_000) { !app.shows(fingers, substring = true) }
        app.tapText(app.string(R.string.treatment_phase_startup))
        app.awaitNode(hasText(fingers, substring = true, ignoreCase = true))

        // Back to all plans, so the card and its menu are shown for the delete.
        app.tapText(app.string(R.string.common_all))
        openDelete()
        app.tapText(app.string(R.string.action_not_now))
        app.awaitNode(hasText(fingers, substring = true, ignoreCase = true))
        // Read past the start's sync, which stores the sessions anew (none for a moment).
        app.waitFor { true.takeIf { app.sessions().any { it.sessionStatus == SessionStatus.PLANNED } } }

        // The delete is tried only after the planned sessions are stored again, so the sync's
        // brief empty store can't be mistaken for the delete's effect.
        openDelete()
        app.tapText(app.string(R.string.action_delete))
        app.awaitNode(hasText(app.string(R.string.progress_screen_info_no_treatments)), 60_000)
        // The confirmed delete must leave no planned session stored; sessions with other statuses
        // are not checked.
        app.waitFor { app.sessions().none { it.sessionStatus == SessionStatus.PLANNED }.takeIf { it } }
    }

    @Test
    fun `a connected user's plan card opens its area details, empty before any session`() {
        // Unlike the first test's user, this one owns a bonded device.
        app.ownerOfBondedDevice()
        app.createPlan(BodyPart.FINGERS, LocalDate.now())
        app.launchHome()
        app.click(R.string.test_tag_button_bottom_navigation_progress)
        // Matched as a substring, the same way the first test finds the card.
        app.tapText(app.string(R.string.treatment_area_fingers), substring = true)
        app.awaitNode(hasText(app.string(R.string.area_details_empty)), 60_000)
    }
}
