package com.pg.victoria.ui.common.components.bottom_sheet.session

import androidx.compose.ui.test.hasTestTag
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.first_treatment.plan
import com.pg.victoria.feature.home.launchHome
import com.pg.victoria.start.AppJourney
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J06 from the app's start: MainActivity's global session sheet (globalUiType) switches from a
 * session's start sheet to its reschedule sheet, and cancel closes it. (Start and picking a day:
 * treatment_plan_session_detail/SessionJourneyTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class SessionSheetJourneyTest : AppJourney() {
    @Test
    fun `the start sheet's reschedule opens the reschedule sheet, whose cancel closes it`() {
        app.signedInUser()
        val plan = app.plan()
        app.launchHome()
        app.tapText(app.app.getString(R.string.home_treatment_number_and_count, 1, plan.sessions.size))
        app.tapText(app.string(R.string.start_treatment_reschedule))
        app.awaitTag(R.string.test_tag_button_update_sessions)
        app.tapText(app.string(R.string.action_cancel))
        val update = hasTestTag(app.string(R.string.test_tag_button_update_sessions))
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(update).fetchSemanticsNodes().isEmpty() }
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
    }
}
