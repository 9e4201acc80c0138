package com.pg.victoria.feature.treatment_plan_creation

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.skin_compatibility.awaitPage
import com.pg.victoria.feature.skin_compatibility.iplUser
import com.pg.victoria.feature.skin_compatibility.next
import com.pg.victoria.feature.skin_compatibility.tap
import com.pg.victoria.start.AppRig
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J25 from the app's start: a paired user past the skin test opens plan creation from home and
 * picks gender, area and hair colour; a light colour is caught by its dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TreatmentPlanJourneyTest {
    @get:Rule
    val app = AppRig()

    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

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
    fun `a light hair colour opens its dialog, whose new area goes back to the areas`() {
        toHairColour()
        app.tap(R.string.light_blonde)
        app.tap(R.string.action_new_area)
        app.awaitPage(R.string.treatment_area_selection_screen_title)
    }
}
