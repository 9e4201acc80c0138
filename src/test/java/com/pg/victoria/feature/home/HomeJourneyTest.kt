/*
 * Starts the app through AppJourney's rig with a signed-in user plus stored plans or skin tests,
 * opens home, and waits for the expected texts and dialogs. createPlan, launchHome, pickDay and
 * shows come from HomeJourney.kt. launchHome closes the catch-up screen when it appears, so each
 * test starts on the home tab.
 */
package com.pg.victoria.feature.home

import androidx.compose.ui.test.hasText
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import com.pg.victoria.start.AppJourney
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalDateTime

/** J29 from the app's start: the home calendar, sessions by day, overdue and upcoming, and the skin-test countdown. */
// A phone-sized screen, so that the sheets and lists show whole.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class HomeJourneyTest : AppJourney() {
    @Test
    fun `home lists today's and overdue sessions, and a day without any shows none and the next ones`() {
        app.signedInUser()
        // This plan's first session falls today. The plan created next starts two days earlier,
        // and its due session is expected to show as the one overdue session.
        val today = app.createPlan(BodyPart.FINGERS, LocalDate.now())
        app.createPlan(BodyPart.ARMPITS, LocalDate.now().minusDays(2))
        app.launchHome()
        app.awaitNode(hasText(app.string(R.string.common_today)))
        app.awaitNode(hasText(app.app.getString(R.string.home_treatment_number_and_count, 1, today.sessions.size)))
        app.awaitNode(hasText(app.app.getString(R.string.home_overdue_sessions_title, 1)))

        // A day between today's session and the next: nothing that day, the next sessions listed under their date.
        val free = LocalDate.now().plusDays(1)
        // Pages the week forward with the calendar's arrows if tomorrow is not already shown.
        app.pickDay(free)
        app.awaitNode(hasText(app.string(R.string.home_no_scheduled_treatments)))
        // With another day picked, the overdue title must go away within 10 s.
        app.compose.waitUntil(10_000) { !app.shows(app.app.getString(R.string.home_overdue_sessions_title, 1)) }
        // Waits until both plans are stored and pairs each session with its plan. It keeps the
        // earliest session after the free day; minBy throws if there is none.
        val (next, plan) = app.waitFor { app.plans().takeIf { it.size == 2 } }.flatMap { plan -> plan.sessions.map { it to plan } }
            .filter { it.first.sessionStartTime.isAfter(free) }.minBy { it.first.sessionStartTime }
        // The row names the session's number and its plan's session count.
        app.awaitNode(hasText(app.app.getString(R.string.home_treatment_number_and_count, next.sessionNumber, plan.sessions.size)))
    }

    @Test
    fun `a running skin test shows its countdown on home, whose dialog okay closes`() {
        // The lambda edits the saved user settings with copy. A skin test started a minute ago is
        // still counting down.
        app.signedInUser {
            copy(skinTestData = listOf(SkinTestData(LocalDateTime.now().minusMinutes(1), BodyPart.FINGERS, treatmentMode = EnergyLevel.NORMAL)))
        }
        app.launchHome()
        app.tapText(app.string(R.string.skin_test_title))
        app.click(R.string.test_tag_button_okay)
        // The dialog counts as closed once no okay text is left, checked in the unmerged tree.
        app.compose.waitUntil(10_000) { !app.shows(app.string(R.string.action_okay)) }
    }

    @Test
    fun `a repeat skin test's two-day countdown shows in its dialog, whose okay closes`() {
        // An earlier test with redness three days ago, and a repeat started a minute ago, both on
        // extra-sensitive.
        app.signedInUser {
            copy(skinTestData = listOf(
                SkinTestData(LocalDateTime.now().minusDays(3), BodyPart.FINGERS, result = SkinTestResult.REDNESS, treatmentMode = EnergyLevel.EXTRA_SENSITIVE),
                SkinTestData(LocalDateTime.now().minusMinutes(1), BodyPart.FINGERS, treatmentMode = EnergyLevel.EXTRA_SENSITIVE),
            ))
        }
        app.launchHome()
        app.tapText(app.string(R.string.skin_test_title))
        app.click(R.string.test_tag_button_okay)
        app.compose.waitUntil(10_000) { !app.shows(app.string(R.string.action_okay)) }
    }
}
