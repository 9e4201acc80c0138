package com.pg.victoria.feature.privacy_notice

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.test.core.app.ActivityScenario
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.MainActivity
import com.pg.victoria.feature.login.type
import com.pg.victoria.start.AppJourney
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * J12 from the app's start: the sign-up's marketing opt-in (the British one, whose CMS text links the privacy
 * notice) opens the privacy notice with its CMS text; back returns to the sign-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB-w411dp-h891dp")
class PrivacyNoticeJourneyTest : AppJourney() {
    /** Waits until a text view (markdown texts are TextViews) shows [text], and returns it. */
    private fun awaitTextView(scenario: ActivityScenario<MainActivity>, text: String): TextView {
        fun View.textViews(): Sequence<TextView> = when (this) {
            is TextView -> sequenceOf(this)
            is ViewGroup -> (0 until childCount).asSequence().flatMap { getChildAt(it).textViews() }
            else -> emptySequence()
        }
        var found: TextView? = null
        app.compose.waitUntil(30_000) {
            scenario.onActivity { activity -> found = activity.window.decorView.textViews().firstOrNull { text in it.text.toString() } }
            found != null
        }
        return found!!
    }

    @Test
    fun `the opt-in's link opens the privacy notice, and back returns to the sign-up`() {
        val scenario = app.launch()
        app.awaitContentSynchronised()
        app.tap(R.string.test_tag_button_sign_up, 60_000, leaves = true)
        app.type(R.string.test_tag_input_first_name, "Ann")
        app.type(R.string.test_tag_input_email, "s${UUID.randomUUID()}@mail.test")
        app.tap(hasTestTag(app.string(R.string.test_tag_button_next)) and isEnabled(), leaves = true)
        // The link in the opt-in's text, tapped as the user taps it.
        val optIn = awaitTextView(scenario, "privacy notice sets out")
        scenario.onActivity {
            val text = optIn.text as Spanned
            text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(optIn)
        }
        awaitTextView(scenario, "We process the personal data")
        app.awaitNode(hasContentDescription(app.string(R.string.privacy_notice_dialog_title)))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.awaitTag(R.string.test_tag_input_password)
    }
}
