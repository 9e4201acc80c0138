/*
 * Picks the later of two LocalDate values; when both dates are equal, the first argument is
 * returned.
 */
package com.pg.victoria.model.util

import java.time.LocalDate

object LocalDateUtils {
    fun max(date1: LocalDate, date2: LocalDate): LocalDate {
        return if (date1 < date2) date2 else date1
    }
}
