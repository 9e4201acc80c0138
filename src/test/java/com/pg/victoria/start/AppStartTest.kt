package com.pg.victoria.start

import com.pg.grooming.braun.ipl.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J01: the app starts (the manifest's VictoriaApp, then MainActivity) and a new user lands on the welcome screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppJourney() {
    @Test
    fun `a new user starts on the welcome screen`() {
        app.launch()
        app.awaitTag(R.string.test_tag_button_log_in, 60_000)
    }

    @Test
    fun `a signed-in user of a model without connection starts at home`() {
        app.signedInUser()
        app.launch()
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
    }
}
