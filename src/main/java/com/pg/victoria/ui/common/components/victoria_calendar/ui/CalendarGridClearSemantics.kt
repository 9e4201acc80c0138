/*
 * Semantics block that marks the calendar grid as a selectable group, kept as one singleton
 * instance for every use.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selectableGroup

internal object CalendarGridClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.selectableGroup()
    }
}
