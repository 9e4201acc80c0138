package com.pg.victoria.feature.skin_compatibility

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J23 from the app's start: a paired IPL7 user without a skin test is sent to the skin
 * compatibility test; gender, test area, hair colour, the skin-tone scan and the test flashes on
 * the device stand-in, then the start routes home; a light hair colour is refused on the way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SkinCompatibilityJourneyTest : AppJourney() {
    /** From the start to the skin-tone scan: female, lower legs, dark brown hair after light blonde was refused. */
    private fun toSkinToneScan() {
        app.iplUser()
        app.launch()
        app.awaitText(app.string(R.string.begin_skin_compatibility_title), 60_000)
        app.tap(R.string.action_start)
        app.next(page = R.string.gender_selection_screen_title)
        app.tap(R.string.gender_female)
        app.next(page = R.string.test_area_selection_title)
        app.tap(R.string.your_body_area_view_list)
        app.tap(R.string.treatment_area_lower_legs)
        app.next(page = R.string.hair_color_screen_title)
        // Light blonde hair can't be treated: its dialog's new area goes back to the test areas.
        app.tap(R.string.light_blonde)
        app.tap(R.string.action_new_area)
        app.awaitPage(R.string.test_area_selection_title)
        app.tap(R.string.treatment_area_lower_legs)
        app.next(page = R.string.hair_color_screen_title)
        app.tap(R.string.dark_brown)
        app.next(page = R.string.skin_preparation_screen_title)
        app.next(page = R.string.find_skin_tone_title)
        app.next(R.string.action_start)
    }

    @Test
    fun `the first skin test scans the skin, counts two test flashes, stores the result and goes home`() {
        app.device.skinUnderSensor = 9000
        toSkinToneScan()
        app.awaitText(app.string(R.string.skin_compatibility_find_skin_tone_done_message))
        app.next(page = R.string.skin_test_screen_title)
        app.next()
        app.awaitText(app.string(R.string.skin_test_testing_title))
        app.testFlashes(2)
        app.next(R.string.action_done, page = R.string.common_complete)
        app.next()

        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
        val settings = app.waitFor { app.storedSettings().takeIf { it.skinCompatibilityCompleted } }
        assertEquals(Gender.FEMALE, settings.gender)
        val test = settings.skinTestData!!.single()
        assertEquals(BodyPart.LOWER_LEGS, test.bodyPart)
        assertEquals(HairColor.DARK_BROWN, test.hairColor)
        assertEquals(EnergyLevel.NORMAL, test.treatmentMode)
        assertEquals(9000, test.skinTone)
    }
}
