package com.pg.victoria.feature.skin_compatibility

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime

/**
 * J24 from the app's start: a user whose first skin test left redness repeats it from home at the
 * next lower energy level (set on the device stand-in), flashes, and the test is stored beside
 * the first before the finished screen goes back home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SkinTestJourneyTest : AppJourney() {
    private val first = SkinTestData(LocalDateTime.now().minusDays(2), BodyPart.LOWER_LEGS, HairColor.DARK_BROWN, treatmentMode = EnergyLevel.NORMAL, skinTone = 9000)

    /** Home's skin test item, redness seen after the countdown, the repeat at the suggested level, then the flashes page. */
    private fun toTestFlashes() {
        app.device.energyLevel = EnergyLevel.SENSITIVE.hex
        app.ownerOfBondedDevice { copy(gender = Gender.FEMALE, skinTestData = listOf(first)) }
        app.launch()
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
        app.tap(R.string.skin_test_title)
        app.tap(R.string.action_yes)
        app.tap(R.string.action_repeat_test)
        app.tap(R.string.action_next)
        app.awaitText(app.string(R.string.skin_test_testing_title))
    }

    @Test
    fun `a repeat test at the lower level counts two flashes, is stored beside the first and finishes home`() {
        toTestFlashes()
        app.testFlashes(2)
        app.tap(R.string.action_finish)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
        val tests = app.waitFor { app.storedSettings().skinTestData?.takeIf { it.size == 2 } }
        assertEquals(listOf(first.copy(result = SkinTestResult.REDNESS)), tests.take(1))
        assertEquals(EnergyLevel.SENSITIVE, tests[1].treatmentMode)
        assertEquals(BodyPart.LOWER_LEGS, tests[1].bodyPart)
    }

    @Test
    fun `done after one flash warns, and going on to a second flash ends the test`() {
        toTestFlashes()
        app.testFlashes(1)
        app.tap(R.string.action_done)
        app.awaitText(app.string(R.string.skin_test_low_count_dialog_title))
        // The dialog goes (its own Finish with it) before the second flash and the finished page's Finish.
        app.step(hasText(app.string(R.string.action_continue)) and hasClickAction())
        app.device.flash()
        app.tap(R.string.action_finish)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan)
    }
}
