/*
 * Runs three session journeys through the whole app for a signed-in user with a fingers plan
 * starting today. Each test creates the plan before launching home and finds a session's row by
 * its formatted number and count. It then either starts that session or reschedules it through the
 * sheet's calendar, and checks a new date by polling the stored sessions until it appears.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.treatment.usecase.FetchTreatmentDateRangeUseCase
import com.pg.victoria.feature.home.createPlan
import com.pg.victoria.feature.home.launchHome
import com.pg.victoria.feature.home.pickDay
import com.pg.victoria.feature.home.sessions
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.start.AppJourney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** J30 from the app's start: a session tapped on home opens its sheet; start leads to the first treatment, reschedule moves it. */
// A phone-sized screen, so that the sheets and lists show whole.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class SessionJourneyTest : AppJourney() {
    /**
     * A getter, so the matcher is made each time it is used rather than when the test instance is
     * constructed.
     */
    private val update get() = hasTestTag(app.string(R.string.test_tag_button_update_sessions))

    @Test
    fun `today's session opens the start sheet and start opens the first treatment`() {
        app.signedInUser()
        val plan = app.createPlan(BodyPart.FINGERS, LocalDate.now())
        app.launchHome()
        // The row text formats the session number and the plan's count, for example 1 and 6 when
        // the plan holds six sessions.
        app.tapText(app.app.getString(R.string.home_treatment_number_and_count, 1, plan.sessions.size))
        app.tapText(app.string(R.string.action_start))
        // Home has left once its bottom navigation tag is gone; the first treatment counts as open
        // once its clickable Next shows.
        app.compose.waitUntil(30_000) {
            app.compose.onAllNodes(hasTestTag(app.string(R.string.test_tag_button_bottom_navigation_plan))).fetchSemanticsNodes().isEmpty()
        }
        app.awaitNode(hasText(app.string(R.string.action_next)) and hasClickAction())
    }

    @Test
    fun `a later session opens the reschedule sheet, a day before its range can't be picked, a day inside it is stored`() {
        app.signedInUser()
        val plan = app.createPlan(BodyPart.FINGERS, LocalDate.now())
        val second = plan.sessions.single { it.sessionNumber == 2 }
        // The second session's allowed range is computed off the main thread; !! fails the test if
        // it is null.
        val range = runBlocking(Dispatchers.IO) {
            app.get<FetchTreatmentDateRangeUseCase>().execute(FetchTreatmentDateRangeUseCase.FetchTreatmentDateRangeParams(plan.sessions, second.sessionId))
        }!!
        app.launchHome()
        app.pickDay(second.sessionStartTime)
        app.tapText(app.app.getString(R.string.home_treatment_number_and_count, 2, plan.sessions.size))
        // Until another day is picked, the update button stays disabled.
        app.awaitNode(update and isNotEnabled())

        app.pickDay(range.start.minusDays(1))
        app.awaitNode(update and isNotEnabled())

        // One day after the session's current date, which the test takes as inside the range.
        val newDate = second.sessionStartTime.plusDays(1)
        app.pickDay(newDate)
        app.awaitNode(update and isEnabled())
        app.click(R.string.test_tag_button_update_sessions)
        app.tapText(app.string(R.string.action_done))
        // takeIf gives null until the stored date equals newDate, so waitFor keeps polling.
        app.waitFor { app.sessions().firstOrNull { it.sessionId == second.sessionId }?.sessionStartTime?.takeIf { it == newDate } }
    }

    @Test
    fun `a session moved past the next one asks first, and confirming stores the move`() {
        app.signedInUser()
        val plan = app.createPlan(BodyPart.FINGERS, LocalDate.now())
        // Sorted by number, indexes 1 and 2 are the second and third sessions, so the plan must
        // hold at least three.
        val (second, third) = plan.sessions.sortedBy { it.sessionNumber }.let { it[1] to it[2] }
        app.launchHome()
        app.pickDay(second.sessionStartTime)
        app.tapText(app.app.getString(R.string.home_treatment_number_and_count, 2, plan.sessions.size))
        // The reschedule sheet's month, not home's week, takes the day.
        app.awaitNode(update)
        // A day after the third session, so the second would pass the next one and the sheet asks
        // for confirmation before storing.
        val newDate = third.sessionStartTime.plusDays(1)
        app.pickDay(newDate)
        app.awaitNode(update and isEnabled())
        app.click(R.string.test_tag_button_update_sessions)
        app.tapText(app.string(R.string.action_confirm))
        app.tapText(app.string(R.string.action_done))
        app.waitFor { app.sessions().firstOrNull { it.sessionId == second.sessionId }?.sessionStartTime?.takeIf { it == newDate } }
    }
}
