package com.pg.victoria.feature.screen_guide

import android.app.ActivityManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.feature.screen_guide.usecase.GetBleDebugEnabledUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.GetEnvironmentTypeUseCase
import com.pg.victoria.model.cms.EnvironmentType
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J39: the developer menu, offered in settings where the remote config turns the premium option on: the BLE debug flag,
 * the CMS environment (a switch asks to restart the app first, "not now" keeps the environment), clearing the sessions,
 * and deleting the app data.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenGuideJourneyTest {
    @get:Rule
    val app = AppRig()

    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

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

    @Test
    fun `the developer menu sets the BLE flag, keeps the environment on not now, and clears data`() {
        app.signedInUser()
        app.launch()
        // The start has read the remote config (the version check) before home shows.
        val settingsTab = app.awaitTag(R.string.test_tag_button_bottom_navigation_settings, 60_000)
        premiumOn()
        settingsTab.performClick()
        app.tapText("Developer Menu")
        app.awaitNode(hasText("Screen Guide"))
        card("Development")

        app.awaitNode(isToggleable() and hasAnyAncestor(hasText("BLE Debug Bar Toggle"))).performClick()
        app.waitFor { read { app.get<GetBleDebugEnabledUseCase>().executeNoParams() }.takeIf { it } }

        app.tapText(EnvironmentType.MASTER.value)
        app.tapText(EnvironmentType.DEVELOPMENT.value)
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
}
