/*
 * Shows ForceUpdateScreen on its own in a ComponentActivity, taps update, and reads the intent
 * Robolectric recorded. It then presses back and counts the navBack calls. In the rule chain, the
 * ExternalResource runs before the compose rule starts its activity. That order registers
 * ComponentActivity with the shadow package manager and initialises Sydalio before the screen
 * exists.
 */
package com.pg.victoria.feature.force_update

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pg.grooming.braun.ipl.R
import com.sydalio.android.Sydalio
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J04: the forced-update screen opens the store listing; back never reaches the screens behind it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForceUpdateScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Robolectric resolves only registered activities. Without this, the compose rule
            // cannot start its activity.
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            Sydalio.init(context)
        }
    }).around(compose)

    @Test
    fun `update opens the store listing and back goes to the host, which closes the app`() {
        var backs = 0
        // remember keeps one view model across recompositions. backs counts every navBack call.
        compose.setContent { ForceUpdateScreen(viewModel = remember { ForceUpdateViewModel() }, navBack = { backs++ }) }
        compose.onNodeWithText(context.getString(R.string.action_update)).performClick()
        // The tap starts nothing; Robolectric only records the intent, which is read back here.
        val store = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertEquals("play.google.com", store.data?.host)

        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // Idling the main looper inside the wait lets the back callback run. The wait ends once
        // exactly one navBack call is counted, or fails after 5 s.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); backs == 1 }
    }
}
