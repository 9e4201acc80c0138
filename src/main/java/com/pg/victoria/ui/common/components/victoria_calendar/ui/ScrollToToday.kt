/*
 * Calls onSelectedDate before any scrolling, then hands resumeScrollToToday the calendar state,
 * the stored today week and month offsets and both pager states, suspending until it returns.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.ui.common.components.victoria_calendar.state.VictoriaCalendarState
import java.time.LocalDate
import java.util.Date

// Selects today's date and scrolls both pagers to the page that contains it.
@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollToToday(
    onSelectedDate: (Date) -> Unit,
    weekPagerState: PagerState,
    monthPagerState: PagerState,
    internalStateDelegate: MutableState<VictoriaCalendarState>,
    todayMonthOffsetDelegate: MutableIntState,
    todayWeekOffsetDelegate: MutableIntState,
) {
    // LocalDate.now() uses the system clock and default time zone, so the chosen day follows the
    // device's zone.
    onSelectedDate(LocalDate.now().toDate())
    // onSelectedDate has already run, so the selection stays updated even if this coroutine is
    // cancelled during the scroll.
    resumeScrollToToday(
        getInternalStateValue(internalStateDelegate),
        getTodayWeekOffsetValue(todayWeekOffsetDelegate),
        getTodayMonthOffsetValue(todayMonthOffsetDelegate),
        weekPagerState,
        monthPagerState
    )
}
