/*
 * Drives the whole app under Robolectric from a signed-in launch into the settings tab, then
 * checks what the hub shows and where its entries lead. Every page is left with the system back,
 * and the personal-information item's tag is awaited each time as proof that the hub is showing
 * again. The language entry is checked through Robolectric's record of started activities, which
 * the test empties first so that only the dialog's launches are counted.
 */
package com.pg.victoria.feature.settings.settings

import android.provider.Settings
import androidx.compose.ui.test.hasText
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J34: the settings tab shows the account, leads to each page and back, and explains how to change the language. */
@RunWith(RobolectricTestRunner::class)
class SettingsJourneyTest : AppJourney() {
    @Test
    fun `the hub shows the user, opens each page, and the language dialog leads to the system setting`() {
        val email = app.signedInUser()
        val scenario = app.openSettings()
        // The given name and the e-mail that signedInUser returned must both appear on the hub;
        // awaitNode waits for each rather than checking once.
        app.awaitNode(hasText("Ann"))
        app.awaitNode(hasText(email))
        // The developer menu stays hidden: the premium flag is off for this country.
        assertTrue(app.compose.onAllNodes(hasText("Developer Menu")).fetchSemanticsNodes().isEmpty())

        // Each pair is the label tapped on the hub and the title on the opened page's top bar.
        // They differ only for FAQ, legal and privacy, whose pages carry their own titles.
        val pages = listOf(
            R.string.home_device_device_heads to R.string.home_device_device_heads,
            R.string.home_profile_personal_info to R.string.home_profile_personal_info,
            R.string.home_profile_account_information to R.string.home_profile_account_information,
            R.string.home_profile_notifications to R.string.home_profile_notifications,
            R.string.home_app_info_faq to R.string.settings_faq_title,
            R.string.home_app_info_legal to R.string.settings_legal_title_legal,
            R.string.home_app_info_privacy to R.string.settings_privacy_title,
            R.string.settings_support_title to R.string.settings_support_title,
        )
        // Awaiting the hub's tag after back keeps the next tap from landing on the page that is
        // being left.
        for ((item, title) in pages) {
            app.tap(item)
            app.awaitPage(title)
            scenario.back()
            app.awaitTag(R.string.test_tag_item_go_personal_information)
        }
        // Switch device is checked apart from the table because its page is recognised by a
        // visible title text, not by the top-bar description that awaitPage matches.
        app.tap(R.string.action_switch_device)
        app.awaitNode(hasText(app.string(R.string.app_landing_device_selection_title)))
        scenario.back()
        app.awaitTag(R.string.test_tag_item_go_personal_information)

        // "Not now" only closes the dialog; "Continue" opens the app's language page of the system settings.
        val language = app.string(R.string.settings_language_alert_title)
        // Each nextStartedActivity call takes one recorded launch off the queue, so this loop
        // empties it and the null check below sees only what "Not now" started.
        while (shadowOf(app.app).nextStartedActivity != null) Unit
        app.tap(R.string.home_profile_language)
        app.awaitNode(hasText(language))
        app.tap(R.string.action_not_now)
        // The dialog has to be gone before the check, so that "Not now" has fully taken effect
        // when the queue is found empty.
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasText(language)).fetchSemanticsNodes().isEmpty() }
        assertEquals(null, shadowOf(app.app).nextStartedActivity)
        app.tap(R.string.home_profile_language)
        app.tap(R.string.action_continue)
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, shadowOf(app.app).nextStartedActivity.action)
    }
}
