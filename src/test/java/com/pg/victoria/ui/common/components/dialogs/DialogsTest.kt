/*
 * Renders each dialog or status message from the component kit on its own in a bare
 * ComponentActivity and clicks its buttons, counting callback calls in local variables. The
 * dialogs are composed unconditionally, so they stay shown after a click and a second button can
 * still be tapped.
 */
package com.pg.victoria.ui.common.components.dialogs

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.ui.common.components.StatusMessage
import com.sydalio.android.Sydalio
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The kit's dialogs and status message as screens use them: each button reaches its own callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsTest {

    /**
     * Left unannotated because the RuleChain below wraps it; the chain puts activity registration
     * before the launch.
     */
    val compose = createComposeRule()

    /** The compose rule's host activity, registered as the test manifest would. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Before
    fun startLocalization() = Sydalio.init(ApplicationProvider.getApplicationContext())

    @Test
    fun twoButtonDialogCallsEachButtonsCallback() {
        var confirmed = 0
        var cancelled = 0
        compose.setContent {
            showInfoAlertDialogWithTwoButtons(
                title = "Switch device?",
                message = "The current device is forgotten.",
                buttonPrimaryText = "Switch",
                buttonTertiaryText = "Not now",
                onPrimaryButtonClicked = { confirmed++ },
                onTertiaryButtonClicked = { cancelled++ },
            )
        }
        compose.onNodeWithText("Switch device?").assertIsDisplayed()
        compose.onNodeWithText("Not now").performClick()
        // Comparing pairs checks both counters at once: after the tertiary click only the cancel
        // count has moved.
        assertEquals(0 to 1, confirmed to cancelled)
        compose.onNodeWithText("Switch").performClick()
        // The dialog is still there after the first click, since setContent shows it on every
        // composition, so its primary button is reached too.
        assertEquals(1 to 1, confirmed to cancelled)
    }

    @Test
    fun errorDialogConfirmCallsBackAndProgressDialogShowsItsMessage() {
        var confirmed = false
        compose.setContent {
            showErrorAlertDialog(title = "No internet", confirmButtonTitle = "Retry", onConfirmButtonClicked = { confirmed = true })
            // Both dialogs are composed in the same content, so the test also shows that the
            // progress dialog leaves the error dialog's button clickable.
            ProgressDialog(message = "Loading")
        }
        compose.onNodeWithText("Loading").assertIsDisplayed()
        compose.onNodeWithText("Retry").performClick()
        assertEquals(true, confirmed)
    }

    @Test
    fun statusMessageCallsBackOnlyWhenClickable() {
        var taps = 0
        compose.setContent {
            Column {
                StatusMessage(text = "Bluetooth is off", onClick = { taps++ })
                // The two callbacks add different amounts, so the sum tells which ran: 1 means
                // only the clickable message called back, 11 would mean both, 10 only the
                // non-clickable one.
                StatusMessage(text = "No internet", clickable = false, onClick = { taps += 10 })
            }
        }
        compose.onNodeWithText("Bluetooth is off").performClick()
        compose.onNodeWithText("No internet").performClick()
        assertEquals(1, taps)
    }
}
