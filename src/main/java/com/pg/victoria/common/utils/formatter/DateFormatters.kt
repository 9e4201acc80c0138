/*
 * Builds a fixed set of date formatters for one locale, mixing java.time DateTimeFormatter and
 * SimpleDateFormat instances. The SimpleDateFormat ones use the standalone month name (L) and are
 * not thread-safe.
 */
package com.pg.victoria.common.utils.formatter

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

class DateFormatters(locale: Locale) {
    val dayOfWeekShort = DateTimeFormatter.ofPattern("EEE", locale)
    val dayOfWeekFull = DateTimeFormatter.ofPattern("EEEE", locale)
    val dayOfMonth = DateTimeFormatter.ofPattern("d", locale)
    val monthDay = SimpleDateFormat("LLLL d", locale)
    val fullDate = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale)
    private val monthYear = DateTimeFormatter.ofPattern("MMMM yyyy", locale)
    val monthYearLegacy = SimpleDateFormat("LLLL yyyy", locale)
    val shortMonthYear = SimpleDateFormat("LLL yyyy", locale)
}
