/*
 * Suspends while resumeScrollToWithArrow runs with the value from getInternalStateValue, both
 * pager states and CalendarMode.MonthMode. It differs from scrollToWeekWithArrow only in the mode
 * it passes.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.pg.victoria.ui.common.components.victoria_calendar.state.VictoriaCalendarState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollToMonthWithArrow(
    weekPagerState: PagerState,
    monthPagerState: PagerState,
    internalStateDelegate: MutableState<VictoriaCalendarState>
) {
    resumeScrollToWithArrow(
        getInternalStateValue(internalStateDelegate),
        weekPagerState,
        monthPagerState,
        CalendarMode.MonthMode
    )
}
