package com.pg.victoria.feature.main

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.start.AppJourney
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J02 from the app's start: MainActivity's start screen sends each start-up state to exactly one
 * screen. (A signed-out user reaching the welcome screen and a signed-in user of a model without
 * connection reaching home are start/AppStartTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class StartupRoutingTest : AppJourney() {
    /** Starts the app anew (the earlier MainActivity closed) and waits for [screen] to show. */
    private fun startShows(screen: () -> Unit) = app.launch().use { screen() }

    @Test
    fun `a region no cloud serves shows the not-available screen`() {
        val locale = Locale.getDefault()
        // No country: discovery finds no environment, so authentication can't start.
        Locale.setDefault(Locale.GERMAN)
        try {
            app.launch()
            app.awaitText(app.string(R.string.app_landing_app_not_available_title), 60_000)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun `a signed-in user is sent to the first step not yet done`() {
        val email = app.account("secret-pw1")
        app.signIn(email, "secret-pw1")
        startShows { app.awaitTag(R.string.test_tag_button_accept_all, 60_000) }
        app.settings { copy(consent = UserConsent(analytics = false, uxcam = false)) }
        startShows { app.awaitText(app.string(R.string.app_landing_device_selection_title)) }
        app.settings { copy(deviceType = DeviceModel.IPL7) }
        startShows { app.awaitTag(R.string.test_tag_button_go_manual_select) }
        app.settings { copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL))) }
        // No device has been paired and stored yet: the device setup starts.
        app.launch()
        app.awaitText(app.string(R.string.device_setup_permissions_title))
    }
}
