/*
 * Shared date formatters, plus the LocalDateTime text conversions that
 * LocalDateTimeAsStringSerializer calls. Reading accepts an ISO date-time, or a bare date taken as
 * midnight. Writing tags the value as UTC without shifting it.
 */
package com.pg.victoria.model.common.extensions

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.TimeZone

object CommonDateFormats {

    val sdfWithZone: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val dtfWithoutZone = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val dtfTime = DateTimeFormatter.ofPattern("")
    val dtfTime2 = DateTimeFormatter.ofPattern("")
    val dtfDateTimeWithZoneOffset: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    val dtfIso = DateTimeFormatter.ISO_DATE_TIME

    /**
     * Any offset in the text is parsed but dropped, so "…T10:00:00Z" gives 10:00. Input that fails
     * both parses throws a generic Exception that wraps the date-only parse error.
     */
    fun deserializeLocalDateTime(value: String): LocalDateTime =
        try {
            LocalDateTime.parse(value, dtfIso)
        } catch (e: DateTimeParseException) {
            try {
                LocalDate.parse(value).atStartOfDay()
            } catch (se: DateTimeParseException) {
                throw Exception("Wrong date format! - $value", se)
            }
        }

    fun getUtcOffset(zoneDateTime: ZonedDateTime): String {
        // whole hours with the sign inverted, so a zone ahead of UTC yields a negative value
        val offsetInMillis = zoneDateTime.toOffsetDateTime().offset.totalSeconds
        // Example: +05:30 is 19800 seconds, and 19800 / -3600 truncates to -5, giving "UTC-5". UTC
        // gives "UTC+0".
        val offsetHours = (offsetInMillis / -3600)
        return "UTC${if (offsetHours < 0) "" else "+"}${offsetHours}"
    }

    /**
     * A local 10:00 is written as "…T10:00:00Z", keeping the same wall-clock time.
     */
    fun serializeLocalDateTime(localDateTime: LocalDateTime): String =
        localDateTime
            .atOffset(ZoneOffset.UTC)
            .format(dtfDateTimeWithZoneOffset)
}
