package com.pg.victoria.feature.standalone_treatment

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.first_treatment.plan
import com.pg.victoria.feature.first_treatment.storedSessions
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.start.AppRig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** J28: at start, the sessions a treatment now would skip are offered for ticking off; then the start goes on (init, home). */
@RunWith(RobolectricTestRunner::class)
class StandaloneJourneyTest {
    @get:Rule
    val app = AppRig()

    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    @Test
    fun `a session done without the app is ticked off at start and stored done, then home shows`() {
        app.signedInUser()
        app.plan(LocalDate.now().minusDays(20))
        app.launch()
        app.awaitText(app.string(R.string.standalone_treatment_title), 60_000)
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(isToggleable())[0].performClick()
        app.tap(R.string.action_continue, leaves = true)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
        val done = app.storedSessions().filter { it.sessionStatus == SessionStatus.DONE }
        assertEquals(1, done.size)
        assertTrue(done.single().sessionStartTime.isBefore(LocalDate.now()))
    }

    @Test
    fun `continuing with nothing ticked asks first, and confirming goes home with no session done`() {
        app.signedInUser()
        app.plan(LocalDate.now().minusDays(20))
        app.launch()
        app.awaitText(app.string(R.string.standalone_treatment_title), 60_000)
        app.tap(R.string.action_continue)
        app.awaitText(app.string(R.string.standalone_treatment_dialog_no_treatments_selected_title))
        app.tap(R.string.action_confirm, leaves = true)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
        assertTrue(app.storedSessions().none { it.sessionStatus == SessionStatus.DONE })
    }
}
