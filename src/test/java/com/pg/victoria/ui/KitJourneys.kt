package com.pg.victoria.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.start.AppRig

/** The UI kit's journeys from the app's start (J05, J06, the video player): the state they start from and their taps. */

/** Launches the app and waits for the home tab, closing the catch-up screen that a user with plans meets first. */
internal fun AppRig.launchToHome() {
    launch()
    val close = hasContentDescription(string(R.string.action_close)) and hasClickAction()
    val tab = hasTestTag(string(R.string.test_tag_button_bottom_navigation_plan))
    compose.waitUntil(60_000) { compose.onAllNodes(close or tab).fetchSemanticsNodes().isNotEmpty() }
    if (compose.onAllNodes(tab).fetchSemanticsNodes().isEmpty()) tap(close)
    awaitTag(R.string.test_tag_button_bottom_navigation_plan)
}
