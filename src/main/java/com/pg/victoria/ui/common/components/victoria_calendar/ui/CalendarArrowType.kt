package com.pg.victoria.ui.common.components.victoria_calendar.ui

/**
 * The direction a calendar header arrow pages in.
 */
sealed class CalendarArrowType {
    object Previous : CalendarArrowType()
    object Next : CalendarArrowType()
}
