/*
 * Converts between java.time local values and java.util.Date through the JVM default zone.
 * LocalDate values go via midnight, and isToday compares against today's date in that zone.
 */
package com.pg.victoria.model.common.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

fun LocalDate.isToday() = LocalDate.now() == this

fun LocalDateTime.toDate() = Date.from(this.atZone(ZoneId.systemDefault()).toInstant())

fun Date.toLocalDate() = this.toLocalDateTime().toLocalDate()

fun Date.toLocalDateTime() =
    this.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

fun LocalDate.toDate() =
    Date.from(this.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant())
