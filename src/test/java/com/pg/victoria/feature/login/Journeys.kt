package com.pg.victoria.feature.login

import androidx.annotation.StringRes
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import com.pg.victoria.start.AppRig
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/** Clicks the control tagged [tag], scrolled into view first where it sits in a scrolling screen (they are taller than Robolectric's window). */
internal fun AppRig.tap(@StringRes tag: Int) {
    val node = awaitTag(tag)
    runCatching { node.performScrollTo() }
    node.performClick()
    compose.waitForIdle()
}

/** Types [text] into the field tagged [tag], as the keyboard does. */
internal fun AppRig.type(@StringRes tag: Int, text: String) = awaitTag(tag).performTextReplacement(text)

/** Prints what the screen shows when a journey fails: `@get:Rule(order = 1) val screen = ScreenOnFailure(app)` with the rig at order 0. */
class ScreenOnFailure(private val app: AppRig) : TestWatcher() {
    override fun failed(e: Throwable, description: Description) {
        runCatching { println("SCREEN at failure of ${description.methodName}:\n" + app.compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)) }
    }
}
