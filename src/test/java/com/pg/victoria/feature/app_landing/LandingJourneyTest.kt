package com.pg.victoria.feature.app_landing

import androidx.annotation.StringRes
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.deviceNcStringRes
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.start.AppJourney
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J15 from the app's start: the connected model's landing carousel, paged with its Next, then init. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LandingJourneyTest : AppJourney() {
    /** Waits until the carousel shows the page titled [title] (placed in the middle of the screen, not beside it). */
    private fun awaitPage(@StringRes title: Int) {
        val width = app.app.resources.displayMetrics.widthPixels
        runCatching {
            app.compose.waitUntil(30_000) {
                app.compose.onAllNodes(hasText(app.string(title)), useUnmergedTree = true).fetchSemanticsNodes()
                    .any { it.layoutInfo.isPlaced && it.boundsInWindow.center.x in 0f..width.toFloat() }
            }
        }.onFailure { throw AssertionError("page ${app.string(title)} not shown", it) }
    }

    @Test
    fun `the landing's Next pages through the carousel, then the start goes on to the heads`() {
        val email = app.account("secret-pw1")
        app.signIn(email, "secret-pw1")
        app.settings { copy(consent = UserConsent(analytics = false, uxcam = false)) }
        app.launch()
        app.tapText(app.string(DeviceModel.IPL7.deviceNcStringRes()), timeoutMillis = 60_000)
        app.tap(hasTestTag(app.string(R.string.test_tag_button_primary)) and isEnabled(), leaves = true)
        val titles = listOf(
            R.string.app_landing_page_title_1, R.string.app_landing_page_title_2,
            R.string.app_landing_page_title_3, R.string.app_landing_page_title_4,
        )
        for (title in titles) {
            awaitPage(title)
            // Next drops a tap within 600 ms of its last one (the app's debouncedClick): the user reads each page first.
            Thread.sleep(700)
            app.tapText(app.string(R.string.action_next))
        }
        // The landing's model is stored in the settings; with no heads yet, the start asks for them.
        app.awaitNode(hasTestTag(app.string(R.string.test_tag_button_go_camera_scan)), 60_000, unmerged = true)
        app.waitFor { app.storedSettings().deviceType?.takeIf { it == DeviceModel.IPL7 } }
    }
}
