package com.pg.victoria.feature.settings.personal_info

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.performTextReplacement
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.settings.settings.awaitPage
import com.pg.victoria.feature.settings.settings.openSettings
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.start.AppJourney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J35: from the settings tab, the first name and gender are changed and saved; a name the form refuses can't be saved. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoJourneyTest : AppJourney() {
    @Test
    fun `a refused name keeps save off, a new name and gender are saved and the hub shows them`() {
        app.signedInUser()
        app.openSettings()
        app.tap(R.string.test_tag_item_go_personal_information)
        app.awaitPage(R.string.home_profile_personal_info)
        // The stored name has come in (it would replace a name typed before it).
        app.awaitNode(hasTestTag(app.string(R.string.test_tag_input_first_name)) and hasText("Ann"))
        val name = app.awaitTag(R.string.test_tag_input_first_name)
        name.performTextReplacement("Bea#")
        app.awaitNode(hasText(app.string(R.string.registration_first_name_unsupported_character)))
        // The view model checks each change on its own thread: the button follows when its state comes in.
        val save = hasTestTag(app.string(R.string.test_tag_button_save))
        app.awaitNode(save and isNotEnabled())

        name.performTextReplacement("Bea")
        app.tap(R.string.test_tag_button_gender_male)
        app.awaitNode(save and isEnabled())
        app.tap(R.string.test_tag_button_save)
        app.awaitTag(R.string.test_tag_item_go_personal_information)
        app.awaitNode(hasText("Bea"))
        val stored = runBlocking(Dispatchers.IO) { app.get<FetchUserSettingsUseCase>().executeNoParams().first() }
        assertEquals("Bea" to Gender.MALE, stored.givenName to stored.gender)
    }
}
