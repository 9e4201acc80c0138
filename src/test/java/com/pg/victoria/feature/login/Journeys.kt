package com.pg.victoria.feature.login

import androidx.annotation.StringRes
import androidx.compose.ui.test.performTextReplacement
import com.pg.victoria.start.AppRig
import org.junit.rules.TestWatcher

/** Types [text] into the field tagged [tag], as the keyboard does. */
internal fun AppRig.type(@StringRes tag: Int, text: String) = awaitTag(tag).performTextReplacement(text)

/** Kept for SignUpJourneyTest's import; its calls reach [AppRig.tap], which taps a test_tag_ string's control by its tag. */
internal fun AppRig.tap(@StringRes tag: Int) = tap(tag, leaves = false)

/** Kept for SignUpJourneyTest until it drops it: AppRig itself prints the screen when a test fails. */
class ScreenOnFailure(@Suppress("UNUSED_PARAMETER") app: AppRig) : TestWatcher()
