package com.pg.victoria.feature.treatment_plan_creation

import android.Manifest
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.first_treatment.storedPlans
import com.pg.victoria.feature.skin_compatibility.awaitPage
import com.pg.victoria.feature.skin_compatibility.iplUser
import com.pg.victoria.feature.skin_compatibility.next
import com.pg.victoria.feature.skin_compatibility.tap
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * J25 from the app's start: a paired user past the skin test opens plan creation from home and
 * picks gender, area and hair colour (a light colour is caught by its dialog), density, goal and
 * start date, and switches on the reminder the day before; the plan is stored, home shows it and
 * its sessions' reminders are scheduled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h891dp")
class TreatmentPlanJourneyTest : AppJourney() {
    /** From home to the hair colour page, for a woman's lower legs. */
    private fun toHairColour() {
        app.iplUser { copy(skinCompatibilityCompleted = true) }
        app.launch()
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
        app.tap(R.string.home_create_treatment_plan)
        app.awaitPage(R.string.gender_selection_screen_title)
        app.tap(R.string.gender_female)
        app.next()
        app.awaitPage(R.string.treatment_area_selection_screen_title)
        app.tap(R.string.your_body_area_view_list)
        app.tap(R.string.treatment_area_lower_legs)
        app.next()
        app.awaitPage(R.string.hair_color_screen_title)
    }

    @Test
    fun `a light hair colour is caught by its dialog, then the plan is made to its end, stored and shown home`() {
        toHairColour()
        app.tap(R.string.light_blonde)
        app.tap(R.string.action_new_area)
        app.awaitPage(R.string.treatment_area_selection_screen_title)
        app.tap(R.string.treatment_area_lower_legs)
        app.next()
        app.awaitPage(R.string.hair_color_screen_title)
        app.tap(R.string.dark_brown)
        app.next()
        app.awaitPage(R.string.hair_density_selection_screen_title)
        app.tap(R.string.hair_density_dense)
        app.next()
        app.awaitPage(R.string.treatment_goal_selection_screen_title)
        app.tap(R.string.treatment_goal_smooth)
        app.next()
        app.awaitPage(R.string.treatment_start_date_screen_title)
        // A calendar day shows its ISO date to accessibility services, not its test tag.
        app.tap(hasContentDescription(LocalDate.now().toString()))
        app.next()
        app.awaitPage(R.string.review_your_details_screen_title)
        app.next()
        shadowOf(app.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.tap(isToggleable() and hasClickAction() and hasAnyAncestor(hasText(app.string(R.string.treatment_reminder_title_day_before))))
        app.next(R.string.treatments_list_button_continue) // the sessions, their reminder the day before switched on
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
        val plan = app.waitFor { app.storedPlans().singleOrNull() }
        assertEquals(BodyPart.LOWER_LEGS, plan.treatmentPlan.bodyPart)
        assertEquals(HairColor.DARK_BROWN, plan.treatmentPlan.initialHairColor)
        assertEquals(LocalDate.now(), plan.sessions.minOf { it.sessionStartTime })
        app.awaitText(app.string(R.string.treatment_area_lower_legs))
        val later = plan.sessions.first { it.sessionStartTime > LocalDate.now().plusDays(1) }.sessionId
        app.waitFor(30_000) { WorkManager.getInstance(app.app).getWorkInfosByTag("${later}_dayBeforeWorker").get().firstOrNull { it.state == WorkInfo.State.ENQUEUED } }
    }
}
