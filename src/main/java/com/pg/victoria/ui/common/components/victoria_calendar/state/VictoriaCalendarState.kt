package com.pg.victoria.ui.common.components.victoria_calendar.state

import com.pg.victoria.ui.common.components.victoria_calendar.mode.CalendarMode
import java.util.ArrayList
import java.util.Date

/**
 * @param selectedDate selected date.
 * @param showingMonth month that is currently shown.
 * @param showingDates list of dates that are currently shown.
 */
data class VictoriaCalendarState(
    val mode: CalendarMode,
    val minDate: Date,
    val maxDate: Date,
    val monthsContent: MonthsModeContent,
    val weeksContent: WeeksModeContent,
    val selectedDate: Date? = null,
    val showingMonth: Date? = null,
    val showingDates: List<Date> = ArrayList()
) {
    /**
     * Offset is zero-based. With count 5, offsets run 0 to 4, so isFirst holds at 0 and isLast at
     * 4.
     */
    data class MonthsModeContent(
        val count: Int,
        val offset: Int
    ) {
        val isFirst: Boolean get() = offset == 0
        val isLast: Boolean get() = offset == (count - 1)
    }

    /**
     * The weeks content follows the same rule. With count 0, isLast holds only at offset -1.
     */
    data class WeeksModeContent(
        val count: Int,
        val offset: Int
    ) {
        val isFirst: Boolean get() = offset == 0
        val isLast: Boolean get() = offset == (count - 1)
    }
}
