/*
 * Goes from the settings tab to the privacy page. It turns on the analytics switch, turns research
 * on and off again, and turns on downloads over mobile data. It then leaves the page and checks
 * what was stored. toggle clicks a switch and then waits for its new state, because the page
 * updates asynchronously. After leaving, the test polls the stored consent and the mobile-data
 * flag until the save shows.
 */
package com.pg.victoria.feature.settings.privacy_settings

import androidx.annotation.StringRes
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.common.app_config.usecase.ObserveAppConfigFlagUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.settings.settings.awaitPage
import com.pg.victoria.feature.settings.settings.back
import com.pg.victoria.feature.settings.settings.openSettings
import com.pg.victoria.start.AppJourney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J37: from the settings tab, the privacy switches and downloads over mobile data are changed and saved when the page is left. */
@RunWith(RobolectricTestRunner::class)
class PrivacyJourneyTest : AppJourney() {
    /**
     * Matches the clickable switch that sits under the row holding the given title text.
     */
    private fun switch(@StringRes title: Int) = isToggleable() and hasClickAction() and hasAnyAncestor(hasText(app.string(title)))

    private fun toggle(@StringRes title: Int, on: Boolean) {
        // Scrolls first, because the later rows may lie below the fold.
        app.awaitNode(switch(title)).performScrollTo().performClick()
        // Waits for the switch to show the wanted state before the next toggle, so clicks don't
        // overlap.
        app.awaitNode(switch(title) and if (on) isOn() else isOff())
    }

    @Test
    fun `switches turned on are saved when the page is left, one turned on and off again stays off`() {
        app.signedInUser()
        val scenario = app.openSettings()
        app.awaitContentSynchronised()
        app.tap(R.string.home_app_info_privacy)
        app.awaitPage(R.string.settings_privacy_title)
        // The stored settings have loaded: no download over mobile data yet.
        app.awaitNode(switch(R.string.settings_privacy_contentful_cellular_title) and isOff())
        toggle(R.string.settings_privacy_firebase_title, on = true)
        toggle(R.string.settings_privacy_research_title, on = true)
        // Research ends off, so its stored value is expected to be false.
        toggle(R.string.settings_privacy_research_title, on = false)
        toggle(R.string.settings_privacy_contentful_cellular_title, on = true)
        // Leaving the page is what saves; the hub's personal information item shows that it has
        // closed.
        scenario.back()
        app.awaitTag(R.string.test_tag_item_go_personal_information)

        // Polls until the stored consent has analytics on, which shows the firebase switch was
        // saved.
        val consent = app.waitFor {
            runBlocking(Dispatchers.IO) { app.get<FetchUserSettingsUseCase>().executeNoParams().first() }.consent?.takeIf { it.analytics == true }
        }
        // uxcam was never touched, so it must stay off too.
        assertEquals(false to false, consent.research to consent.uxcam)
        // The mobile-data download flag is stored apart from consent, so it is polled on its own
        // until it reads true.
        app.waitFor { runBlocking(Dispatchers.IO) { app.get<ObserveAppConfigFlagUseCase>().executeNoParams().first() }.takeIf { it } }
    }
}
