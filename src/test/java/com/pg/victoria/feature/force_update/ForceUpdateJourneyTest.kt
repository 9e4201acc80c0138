package com.pg.victoria.feature.force_update

import android.content.Intent
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.start.AppJourney
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J04 the forced update, from the app's start: a minimum version above this one blocks the app with the update screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ForceUpdateJourneyTest : AppJourney() {
    /** The remote config keeps its values for the JVM: the bundled ones are put back for the next test. */
    @After
    fun bundledConfig() {
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults_prod)
        app.waitFor { Firebase.remoteConfig.getString("minimumAppVersion").takeIf { it == "2.0.1" } }
    }

    @Test
    fun `a minimum version above this one shows the update screen on the next start, naming the app, whose update opens the store`() {
        val first = app.launch()
        // The start has read the bundled config (this version is supported) and loaded its defaults.
        app.awaitTag(R.string.test_tag_button_log_in, 60_000)
        app.waitFor { Firebase.remoteConfig.getString("minimumAppVersion").takeIf { it == "2.0.1" } }
        val values = DefaultsXmlParser.getDefaultsFromXml(app.app, R.xml.remote_config_defaults_prod) + ("minimumAppVersion" to "2.0.2")
        Firebase.remoteConfig.setDefaultsAsync(values)
        app.waitFor { app.get<AppConfigRepository>().isUpdateRequired("2.0.1").takeIf { it } }
        first.close()

        app.launch()
        app.tapText(app.string(R.string.action_update), timeoutMillis = 60_000)
        val store = app.waitFor { generateSequence { shadowOf(app.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("com.android.vending", store.`package`)
        // Opening the store leaves the update screen in place: the app stays blocked.
        app.awaitText(app.string(R.string.app_landing_app_needs_update_title))
        // Its message names the app.
        app.awaitText(app.app.getString(R.string.app_landing_app_needs_update_message, app.string(R.string.app_name)))
    }
}
