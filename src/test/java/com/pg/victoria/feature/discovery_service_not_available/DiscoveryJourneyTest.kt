package com.pg.victoria.feature.discovery_service_not_available

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.start.AppJourney
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J03 from the app's start: discovery serves no region for the phone's country (Kosovo, which has no fallback region
 * either), so the start shows the discovery error; this production build offers only closing the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rXK-w411dp-h891dp")
class DiscoveryJourneyTest : AppJourney() {
    @Test
    fun `a country no region serves shows the discovery error, whose close ends the app`() {
        val scenario = app.launch()
        app.tapText(app.string(R.string.app_landing_app_not_available_close_app_action), timeoutMillis = 60_000)
        // The activity may have been recreated on the way (the app's locale), so the one showing now is asked; a
        // destroyed one has closed too.
        app.waitFor { runCatching { var finishing = false; scenario.onActivity { finishing = it.isFinishing }; finishing }.getOrDefault(true).takeIf { it } }
    }
}
