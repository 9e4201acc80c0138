/*
 * Semantics block that makes the node a polite live region, so accessibility services announce its
 * content changes without interrupting current speech.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion

internal object CalendarHeadlineHeading : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.liveRegion = LiveRegionMode.Polite
    }
}
