package com.pg.victoria.feature.screen_guide

import android.app.ActivityManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.feature.screen_guide.usecase.GetBleDebugEnabledUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.GetEnvironmentTypeUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.model.cms.EnvironmentType
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import com.pg.victoria.start.AppJourney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J39: the developer menu, offered in settings where the remote config turns the premium option on: the BLE debug flag,
 * the CMS environment (a switch asks to restart the app first, "not now" keeps the environment), clearing the sessions,
 * deleting the app data; and the testing-plan generator.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreenGuideJourneyTest : AppJourney() {
    /** The remote config answers as a fetch would: its bundled values, with the development option on for the phone's country. */
    private fun premiumOn() {
        val values = DefaultsXmlParser.getDefaultsFromXml(app.app, R.xml.remote_config_defaults_prod) +
            ("enableSettingDevelopmentOption" to getNormalizedDefaultLocale().country.lowercase())
        Firebase.remoteConfig.setDefaultsAsync(values)
        app.waitFor { app.get<AppConfigRepository>().isPremiumFeatureEnabled().takeIf { it } }
    }

    @After
    fun bundledConfig() {
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults_prod)
        app.waitFor { Firebase.remoteConfig.getString("enableSettingDevelopmentOption").takeIf { it.isEmpty() } }
    }

    /** Scrolls the menu's list to the card showing [text] and clicks it. */
    private fun card(text: String) {
        app.awaitNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))
        app.tapText(text)
    }

    private fun <T> read(value: suspend () -> T): T = runBlocking(Dispatchers.IO) { value() }

    /** An IPL5 owner (the start goes home), the premium option on, the developer menu opened from settings and its development page. */
    private fun openDevelopment() {
        app.signedInUser()
        app.launch()
        // The start has read the remote config (the version check) before home shows.
        val settingsTab = app.awaitTag(R.string.test_tag_button_bottom_navigation_settings, 60_000)
        premiumOn()
        settingsTab.performClick()
        app.tapText("Developer Menu")
        app.awaitNode(hasText("Screen Guide"))
        card("Development")
        app.awaitNode(hasText("BLE Debug Bar Toggle"))
    }

    @Test
    fun `the developer menu sets the BLE flag, keeps the environment on not now, and clears data`() {
        openDevelopment()
        app.awaitNode(isToggleable() and hasAnyAncestor(hasText("BLE Debug Bar Toggle"))).performClick()
        app.waitFor { read { app.get<GetBleDebugEnabledUseCase>().executeNoParams() }.takeIf { it } }

        app.tapText(EnvironmentType.MASTER.value)
        // The menu's entry, not the "Development" card of the menu before (the same words).
        app.tap(hasText(EnvironmentType.DEVELOPMENT.value) and hasClickAction() and hasAnyAncestor(isPopup()))
        app.awaitNode(hasText("App restart needed."))
        app.tapText("Not Now")
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasText("App restart needed.")).fetchSemanticsNodes().isEmpty() }
        assertEquals(EnvironmentType.MASTER, read { app.get<GetEnvironmentTypeUseCase>().executeNoParams() })

        card("Clear cloud+local sessions")
        app.awaitNode(hasText("Success"))
        app.tap(R.string.action_ok)

        card("Delete App Data")
        app.tapText("Yes")
        assertTrue(shadowOf(app.app.getSystemService(ActivityManager::class.java)!!).isApplicationUserDataCleared)

    }

    @Test
    fun `the testing-plan generator stores a plan with its sessions, the first one done`() {
        openDevelopment()
        card("Testing Plan Creation")
        // The plan the page offers once it has read the plans: the first body part without one, ten sessions, one of them
        // done, in the start-up phase.
        app.awaitNode(hasText(app.string(BodyPart.FINGERS.getTreatmentAreaResId())))
        app.tap(R.string.action_save)
        val plan = app.waitFor { read { app.get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first() }.singleOrNull() }
        assertEquals(BodyPart.FINGERS to TreatmentPlanStatus.STARTUP, plan.treatmentPlan.bodyPart to plan.treatmentPlan.treatmentPlanStatus)
        assertEquals(10, plan.sessions.size)
        assertEquals(listOf(1), plan.sessions.filter { it.sessionStatus == SessionStatus.DONE }.map { it.treatment })
    }
}
