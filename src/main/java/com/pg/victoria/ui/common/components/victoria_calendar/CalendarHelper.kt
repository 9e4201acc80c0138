/*
 * CalendarHelper produces the dates a calendar widget shows and decides how each one is drawn.
 * getMonthGrid and getWeekDays build a month grid or a seven-day row from a base date plus an
 * offset, and createDayItem maps each date to a CalendarDateFormat. getSelectedWeek picks one week
 * out of a grid, falling back on getDominantMonth and hasEnoughDaysInMonth when no selected date
 * is in it. The minDate..maxDate window is fixed once, when the object is first used, and feeds
 * monthCount and weekCount through monthsBetween and weeksBetween.
 */
package com.pg.victoria.ui.common.components.victoria_calendar

import com.pg.victoria.common.extensions.startOfDay
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.common.extensions.toLocalDate
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.DateUtils
import com.pg.victoria.ui.common.components.victoria_calendar.ui.CalendarDateFormat
import timber.log.Timber
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Properties initialize top to bottom, so minDate and maxDate must stay above monthCount and
 * weekCount, which read them; from the first day twelve months back to the last day twelve months
 * ahead, monthCount comes to 24.
 */
object CalendarHelper {

    // An instance of Calendar.
    val calendar: Calendar = Calendar.getInstance().startOfDay()

    // Date formatter.
    val dateFormatter: DateTimeFormatter = CommonDateFormats.dtfWithoutZone

    // Minimum date for which there can be a selection.
    // It's set to be a year before the current date.
    val minDate: LocalDate = LocalDate.now().minusMonths(12).with(TemporalAdjusters.firstDayOfMonth())

    // Maximum date for which there will be a selection.
    // It's set to be a year ahead of the current date.
    val maxDate: LocalDate = LocalDate.now().plusMonths(12).with(TemporalAdjusters.lastDayOfMonth())

    // The total number of months available to view in the Calendar.
    val monthCount = monthsBetween(minDate, maxDate)

    // The total number of weeks available to view in the Calendar.
    val weekCount = weeksBetween(minDate, maxDate)

    /**
     * It is set once at first use, so it does not move on if the process outlives the current
     * month.
     */
    val firstDayOfCurrentMonth: LocalDate = LocalDate.now().withDayOfMonth(1)

    /**
     * The branches are tested in order, so a date that is both selected and today gets the
     * tertiary format, today beats the same-month check, and all remaining dates fall to primary.
     */
    fun createDayItem(
        date: Date,
        currentDate: Date,
        monthDate: Date,
        selectedDate: Date?,
        indicatedDates: Map<Long, List<TreatmentPlanStatus>>,
        selectableDateRanges: List<ClosedRange<LocalDate>>
    ): CalendarDateFormat {
        // True if any range contains the date; an empty range list makes every date false.
        val isPlaceableDate: Boolean = selectableDateRanges.find {
            it.contains(date.toLocalDate())
        } != null

        // The key must equal date.time to the millisecond; a key for another instant of the same
        // day misses and gives an empty list.
        val indicators = indicatedDates[date.time] ?: emptyList()

        return when {
            selectedDate != null && DateUtils.isTheSameDay(date, selectedDate) -> {
                CalendarDateFormat.SelectableStatusFormat.TertiaryStatusFormat(
                    isPlaceableDate,
                    indicators
                )
            }

            DateUtils.isTheSameDay(date, currentDate) -> {
                CalendarDateFormat.SelectableStatusFormat.QuaternaryStatusFormat(
                    isPlaceableDate,
                    indicators
                )
            }

            // This compares YearMonth values only, so 0 means the same month and year as
            // monthDate: March 31 against March 1 gives 0, and February 28 against March 1 gives
            // 1.
            monthsBetween(date.toLocalDate(), monthDate.toLocalDate()) == 0 -> {
                CalendarDateFormat.SelectableStatusFormat.SecondaryStatusFormat(
                    isPlaceableDate,
                    indicators
                )
            }

            else -> {
                CalendarDateFormat.SelectableStatusFormat.PrimaryStatusFormat(
                    isPlaceableDate,
                    indicators
                )
            }
        }
    }

    /**
     * Dates are grouped by the default locale's Calendar.WEEK_OF_YEAR. The method returns the
     * group holding selectedDate, or else the first group with more than three days in the
     * dominant month, and throws if neither exists.
     */
    fun getSelectedWeek(selectedDate: Date?, list: List<LocalDate>): List<Date> {
        val calendarWeeksDictionary = mutableMapOf<Int, MutableList<Calendar>>()
        val listOfCalendars = list.map {
            val date = it.toDate()

            Calendar.getInstance().startOfDay().apply {
                time = date
            }
        }
        // mutableMapOf keeps insertion order, so the week groups stay in list order for both
        // searches below.
        listOfCalendars.forEach { calendar ->
            val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
            calendarWeeksDictionary.putIfAbsent(weekOfYear, mutableListOf())
            calendarWeeksDictionary[weekOfYear]?.add(calendar)
        }
        calendarWeeksDictionary.values.forEach { weekCalendars ->
            selectedDate?.let { selectedDate ->
                for ((index: Int, calendar: Calendar) in weekCalendars.withIndex()) {
                    // The return leaves getSelectedWeek from inside the forEach, so the first
                    // match wins.
                    if (DateUtils.isTheSameDay(selectedDate, calendar.time)) {
                        return weekCalendars.map {
                            it.time
                        }
                    }
                }
            }
        }
        // if there is no selected date or it is not in the given range
        val dominantMonth = getDominantMonth(list)
        // get the first full week of a month
        calendarWeeksDictionary.values.forEach { monthCalendars ->
            if (hasEnoughDaysInMonth(monthCalendars, dominantMonth)) {
                Timber.d("Calendar Widget - Get first full week of month - ${CalendarHelper.dateFormatter.format(monthCalendars[0].time.toLocalDate())}")
                // For a grid that starts Monday February 26 while showing March, the first week
                // holds only three March days, so the next week is returned.
                return monthCalendars.map {
                    it.time
                }
            }
        }

        // Reached when no week holds at least four days of the dominant month.
        throw IllegalArgumentException("The week range was found in the given date range.")
    }

    /**
     * The grid starts on the locale's first weekday on or before the first day of the target month
     * and covers 35 days, or 42 if the month's last day is not among the first 35. For a 31-day
     * month that starts on a Saturday, in a Monday-first locale, day 31 lands in cell 36, so the
     * grid grows to 42.
     */
    fun getMonthGrid(currentDate: LocalDate, offset: Int): List<LocalDate> {
        // The offset is applied to the first of the month, and a negative offset moves back.
        val firstDayOfMonth = currentDate.withDayOfMonth(1).plusMonths(offset.toLong())
        var firstDayOfGrid = firstDayOfMonth.with(
            TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek)
        )
        var gridSize = 35
        val gridDates = mutableListOf<LocalDate>()

        while (gridDates.size < gridSize) {
            gridDates.add(firstDayOfGrid)
            firstDayOfGrid = firstDayOfGrid.plusDays(1)
            // The check only runs when the size reaches 35, so the grid is either 35 or 42 days.
            if (gridDates.size == 35 && !gridDates.contains(firstDayOfMonth.with(TemporalAdjusters.lastDayOfMonth()))) {
                gridSize = 42
            }
        }
        return gridDates
    }

    /**
     * Counts dates per Calendar.MONTH, ignoring the year, and returns the first date in the month
     * with the highest count. For a grid of February 26 to April 1 this is March 1. An empty list
     * throws.
     */
    fun getDominantMonth(list: List<LocalDate>): Date {
        val monthCount = mutableMapOf<Int, Int>()
        val listOfCalendars = list.map {
            val date = it.toDate()

            Calendar.getInstance().startOfDay().apply {
                time = date
            }
        }
        listOfCalendars.forEach { calendar ->
            val month = calendar.get(Calendar.MONTH)
            val count = monthCount.getOrDefault(month, 0)
            monthCount[month] = count + 1
        }

        // On a tie, the month seen first in the list wins, because the map keeps insertion order.
        val dominantMonth = monthCount.maxByOrNull { it.value }
            ?: throw IllegalArgumentException("Not enough data to compare.")
        return listOfCalendars.firstOrNull { calendar ->
            dominantMonth.key == calendar.get(Calendar.MONTH)
        }?.time ?: throw IllegalArgumentException("Not matched data.")
    }

    /**
     * A date counts only if its month and its year both match showingMonth, and a count above 3
     * means at least four days of a seven-day week. An empty week throws.
     */
    fun hasEnoughDaysInMonth(week: List<Calendar>, showingMonth: Date): Boolean {
        if (week.isEmpty()) {
            throw IllegalArgumentException("The given list cannot be empty.")
        }
        val monthCalendar = Calendar.getInstance().apply {
            time = showingMonth
        }.startOfDay()
        return if (week.isNotEmpty()) {
            var thresholdCount = 0
            week.forEach { day ->
                if (day[Calendar.MONTH] == monthCalendar[Calendar.MONTH] &&
                    day[Calendar.YEAR] == monthCalendar[Calendar.YEAR]) {
                    thresholdCount++
                }
            }
            return thresholdCount > 3
        } else {
            false
        }
    }

    fun getWeekDays(currentDate: LocalDate, offset: Int): List<LocalDate> {
        val weekDays = mutableListOf<LocalDate>()
        // previousOrSame moves back to the locale's first weekday on or before currentDate;
        // offset then shifts by whole weeks.
        var firstDayOfWeek = currentDate.with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek))
        firstDayOfWeek = firstDayOfWeek.plusWeeks(offset.toLong())

        // For example, a Wednesday with offset 1 in a Monday-first locale starts on the Monday
        // five days later.
        while (weekDays.size < 7) {
            weekDays.add(firstDayOfWeek)
            firstDayOfWeek = firstDayOfWeek.plusDays(1)
        }
        return weekDays
    }

    /**
     * Day of month is ignored, so January 31 to February 1 gives 1, and the result is negative
     * when maxDate's month comes first.
     */
    fun monthsBetween(minDate: LocalDate, maxDate: LocalDate): Int {
        return ChronoUnit.MONTHS.between(
            YearMonth.from(minDate),
            YearMonth.from(maxDate)
        ).toInt()
    }

    /**
     * It steps seven-day ranges forward from the week holding minDate until one ends on or after
     * maxDate, then returns the count minus one. The do-while always adds one range, so the result
     * is at least 1.
     */
    fun weeksBetween(minDate: LocalDate, maxDate: LocalDate): Int {
        // previousOrSame picks the locale's first weekday on or before minDate, as getWeekDays
        // does; the first range spans 7 days from there.
        var range = minDate.with(
            TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek)
        ).plusDays(6).let {
            minDate.with(
                TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek)
            )..minDate.with(
                TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek)
            ).plusDays(6)
        }
        val rangesList = mutableListOf(range)
        do {
            range = rangesList.last().let {
                rangesList.last().start.plusDays(7)..rangesList.last().endInclusive.plusDays(7)
            }
            rangesList.add(range)
        } while (maxDate > range.endInclusive)
        // For Monday January 1 to Sunday January 14 in a Monday-first locale, the ranges are
        // January 1 to 7 and January 8 to 14, so the result is 1.
        return rangesList.size - 1
    }
}
