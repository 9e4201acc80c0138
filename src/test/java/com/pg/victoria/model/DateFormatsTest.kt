/*
 * Round-trips the date and time values the app sends and stores. A LocalDateTime goes through
 * CommonDateFormats' string form, and a TreatmentPlanNotification list through
 * kotlinx.serialization JSON.
 */
package com.pg.victoria.model

import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDateTime
import java.time.LocalTime

class DateFormatsTest {

    @Test
    fun `a session start time sent to the cloud reads back as the same time`() {
        val start = LocalDateTime.of(2024, 3, 1, 0, 0)
        val sent = CommonDateFormats.serializeLocalDateTime(start)
        // The wall-clock time is written unchanged with a Z suffix, and reading it back gives the
        // same local time.
        assertEquals("2024-03-01T00:00:00Z", sent)
        assertEquals(start, CommonDateFormats.deserializeLocalDateTime(sent))
        // A bare date reads back as the start of that day.
        assertEquals(start, CommonDateFormats.deserializeLocalDateTime("2024-03-01"))
    }

    @Test
    fun `a plan reminder stored as json reads back with its time`() {
        val reminder = TreatmentPlanNotification(daysBefore = 1, time = LocalTime.of(8, 30))
        val json = Json.encodeToString(listOf(reminder))
        assertEquals(listOf(reminder), Json.decodeFromString<List<TreatmentPlanNotification>>(json))
    }
}
