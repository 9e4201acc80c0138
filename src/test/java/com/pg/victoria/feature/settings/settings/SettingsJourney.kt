package com.pg.victoria.feature.settings.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.MainActivity
import com.pg.victoria.start.AppRig

/** The settings tab, reached as the user reaches it: the app started (for a user the start sends home), then the tab. */
internal fun AppRig.openSettings(): ActivityScenario<MainActivity> = launch().also {
    awaitTag(R.string.test_tag_button_bottom_navigation_settings, 60_000).performClick()
    awaitTag(R.string.test_tag_item_go_personal_information)
}

/** Waits for the page whose top bar is titled [title]. */
internal fun AppRig.awaitPage(@StringRes title: Int) = awaitNode(hasContentDescription(string(title)))

/** Waits until a text view of the page (markdown texts are TextViews) shows [text]. */
internal fun AppRig.awaitViewText(scenario: ActivityScenario<MainActivity>, text: String) {
    fun View.texts(): Sequence<CharSequence> = when (this) {
        is TextView -> sequenceOf(this.text)
        is ViewGroup -> (0 until childCount).asSequence().flatMap { getChildAt(it).texts() }
        else -> emptySequence()
    }
    compose.waitUntil(30_000) {
        var shown = false
        scenario.onActivity { activity -> shown = activity.window.decorView.texts().any { text in it } }
        shown
    }
}

/** The system back, as the phone's back gesture gives it. */
internal fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }
