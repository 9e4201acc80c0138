/*
 * Writes a LocalTime with ISO_LOCAL_TIME and parses it back with the same formatter.
 */
package com.pg.victoria.model.common.serializer

import java.time.LocalTime
import java.time.format.DateTimeFormatter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimeSerializer : KSerializer<LocalTime> {
    private val dtf = DateTimeFormatter.ISO_LOCAL_TIME

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Time", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalTime {
        // Seconds are optional when parsing, so "09:30" parses. Fractions down to nanoseconds are
        // accepted.
        return LocalTime.parse(decoder.decodeString(), dtf)
    }
    override fun serialize(encoder: Encoder, value: LocalTime) {
        // Seconds are printed every time, and a fraction only when it is non-zero, so 09:30
        // becomes "09:30:00".
        encoder.encodeString(value.format(dtf))
    }
}
