/*
 * Sealed set of two singleton modes, WeekMode and MonthMode, for exhaustive checks.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.mode

sealed class CalendarMode {
    object WeekMode : CalendarMode()
    object MonthMode : CalendarMode()
}
