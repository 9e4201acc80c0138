/*
 * Week or month mode, passed to resumeScrollToWithArrow by the arrow scroll functions.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

sealed class CalendarMode {
    object WeekMode : CalendarMode()
    object MonthMode : CalendarMode()
}
