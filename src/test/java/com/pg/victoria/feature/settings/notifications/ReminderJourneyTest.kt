package com.pg.victoria.feature.settings.notifications

import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.platform.ViewRootForTest
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.home.createPlan
import com.pg.victoria.feature.home.launchHome
import com.pg.victoria.feature.home.plans
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalTime

/** J33 from the app's start: settings, notifications, a plan's reminders on the day (a picked time) and the day before, stored on leaving. */
// A phone-sized screen, so that the sheets and lists show whole.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ReminderJourneyTest : AppJourney() {
    private fun View.timePicker(): TimePicker? =
        this as? TimePicker ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).timePicker() } }

    /** The picker in the time dialog, looked up from the dialog's Compose root: Compose's dialog window never reaches ShadowDialog's list. */
    private fun shownTimePicker(): TimePicker? =
        app.compose.onAllNodes(isDialog()).fetchSemanticsNodes().firstNotNullOfOrNull { (it.root as? ViewRootForTest)?.view?.rootView?.timePicker() }

    @Test
    fun `a picked same-day time and the day-before switch are stored on the plan, a cancelled picker changes nothing`() {
        app.signedInUser()
        app.createPlan(BodyPart.FINGERS)
        app.launchHome()
        app.click(R.string.test_tag_button_bottom_navigation_settings)
        app.tapText(app.string(R.string.home_profile_notifications))
        app.tapText(app.string(R.string.treatment_area_fingers), substring = true)

        app.tapText("12:00") // on the day
        app.waitFor { shownTimePicker() }.apply { hour = 8; minute = 30 }
        app.tapText(app.string(R.string.action_finish))
        app.awaitText("08:30")
        app.tapText("12:00") // the day before: its picker cancelled
        app.tapText(app.string(R.string.action_cancel))
        // The switch is toggled once the cancelled picker has gone, so that its row carries the closed picker.
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        app.compose.onAllNodes(isToggleable())[1].performClick()
        app.click(R.string.test_tag_button_back)

        app.awaitTag(R.string.test_tag_button_bottom_navigation_settings)
        val stored = app.waitFor { app.plans().single().treatmentPlan.reminderSettings?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(TreatmentPlanNotification(0, LocalTime.of(8, 30)), TreatmentPlanNotification(1, LocalTime.of(12, 0))), stored)
    }
}
