package com.pg.victoria.ui.common.components.victoria_calendar.ui

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.pg.victoria.ui.common.components.victoria_calendar.state.VictoriaCalendarState

// Updates the calendar state from the week pager, then brings the month pager in line with it.
@OptIn(ExperimentalPagerApi::class)
internal suspend fun syncCalendarPagers(
    weekPagerState: PagerState,
    monthPagerState: PagerState,
    internalStateDelegate: MutableState<VictoriaCalendarState>
) {
    updateInternalState(internalStateDelegate, resumeChangeCalendarMode(getInternalStateValue(internalStateDelegate), weekPagerState))
    // The state is read again here so the month pager follows the value just written rather than
    // the one before the update.
    resumeSyncMonthPager(getInternalStateValue(internalStateDelegate), monthPagerState)
}
