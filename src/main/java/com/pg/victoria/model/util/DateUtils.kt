/*
 * Compares two Date values by calendar day alone, by comparing their LocalDate conversions.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.common.extensions.toLocalDate
import java.util.Date

object DateUtils {
    // compare dates ignoring time
    fun isTheSameDay(date1: Date, date2: Date) = date1.toLocalDate() == date2.toLocalDate()
}
