/*
 * Checks CalendarHelper's week pages under a fixed locale: the first page must hold the minimum
 * date, and the page reached by weeksBetween must hold today.
 */
package com.pg.victoria.ui.common.components.victoria_calendar

import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.util.Locale

/** The calendar's week pages: each page starts on the locale's first weekday. */
class CalendarHelperTest {

    @Test
    fun `a week page holds its date, and the weeks between lead to the page holding it`() {
        val defaultLocale = Locale.getDefault()
        // Locale.US weeks start on Sunday and minDate is a Tuesday, so it sits mid-page; finally
        // restores the default for later tests.
        Locale.setDefault(Locale.US)
        try {
            val minDate = LocalDate.of(2026, 12, 1)
            val today = LocalDate.of(2026, 12, 17)
            assertTrue(minDate in CalendarHelper.getWeekDays(minDate, 0))
            assertTrue(today in CalendarHelper.getWeekDays(minDate, CalendarHelper.weeksBetween(minDate, today)))
        } finally {
            Locale.setDefault(defaultLocale)
        }
    }
}
