package com.pg.victoria.feature.settings.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.MainActivity
import com.pg.victoria.start.AppRig

/** The settings tab, reached as the user reaches it: the app started (for a user the start sends home), then the tab. */
internal fun AppRig.openSettings(): ActivityScenario<MainActivity> = launch().also {
    awaitTag(R.string.test_tag_button_bottom_navigation_settings, 60_000).performClick()
    awaitTag(R.string.test_tag_item_go_personal_information)
}

/** Waits until [matcher] shows; the screen is printed if it doesn't. */
internal fun AppRig.await(matcher: SemanticsMatcher, timeoutMillis: Long = 30_000): SemanticsNodeInteraction {
    runCatching { compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() } }.onFailure {
        throw AssertionError("no ${matcher.description} on:\n" + screen(), it)
    }
    return compose.onAllNodes(matcher)[0]
}

/** What the screen shows (every window's semantics), for a failure's message. */
internal fun AppRig.screen() =
    compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.joinToString("\n") { i -> compose.onAllNodes(isRoot())[i].printToString() }

/** Waits for the page whose top bar is titled [title]. */
internal fun AppRig.awaitPage(@StringRes title: Int) = await(hasContentDescription(string(title)))

/** Clicks the node [matcher] finds, scrolled into view first where it sits in a scrolling column. */
internal fun AppRig.tap(matcher: SemanticsMatcher) {
    val node = await(matcher)
    val inScroll = SemanticsMatcher("in a scroll") { n -> generateSequence(n.parent) { it.parent }.any { hasScrollAction().matches(it) } }
    if (compose.onAllNodes(matcher and inScroll).fetchSemanticsNodes().isNotEmpty()) node.performScrollTo()
    node.performClick()
    compose.waitForIdle()
}

/** Clicks the row or button showing exactly [text]. */
internal fun AppRig.tap(text: String) = tap(hasText(text) and hasClickAction())

internal fun AppRig.tap(@StringRes text: Int) = tap(string(text))

/** Clicks the node tagged with the test tag of [tag]. */
internal fun AppRig.tapTag(@StringRes tag: Int) = tap(hasTestTag(string(tag)))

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
