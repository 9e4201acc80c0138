package com.pg.victoria.ui.common.components.victoria_calendar.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.i
import androidx.compose.ui.semantics.q

internal object CalendarHeadlineHeading : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        q.d0(it, i.b.a())
    }
}
