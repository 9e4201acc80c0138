package com.pg.victoria.feature.device_selector

import com.pg.victoria.common.extensions.model.deviceNcStringRes
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J14 choosing the device model, from the app's start: each kind of model opens its own landing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DeviceSelectorJourneyTest {
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    /** A signed-in user who gave the first consent and chose no model yet: the start opens the selector. */
    private fun chooseOnStart(model: DeviceModel) {
        val email = app.account("secret-pw1")
        app.signIn(email, "secret-pw1")
        app.settings { copy(consent = UserConsent(analytics = false, uxcam = false)) }
        app.launch()
        app.tapText(app.string(model.deviceNcStringRes()), timeoutMillis = 60_000)
        // Confirm is enabled once the view model has taken the choice (its events run off the main thread).
        app.tap(hasTestTag(app.string(R.string.test_tag_button_primary)) and isEnabled(), leaves = true)
    }

    @Test
    fun `a model without connection opens the landing for devices without connection`() {
        chooseOnStart(DeviceModel.IPL5)
        app.awaitText(app.string(R.string.app_landing_page_title_1_nc))
        assertEquals(DeviceModel.IPL5, runBlocking(Dispatchers.IO) { app.get<ObserveDeviceModelUseCase>().executeNoParams().first() })
    }

    @Test
    fun `the connected model opens its own landing`() {
        chooseOnStart(DeviceModel.IPL7)
        app.awaitText(app.string(R.string.app_landing_page_title_1))
    }
}
