/*
 * Writes a LocalDate as ISO local date text in the form "yyyy-MM-dd" and reads only that form
 * back, described as a STRING primitive.
 */
package com.pg.victoria.model.common.serializer

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateAsStringSerializer : KSerializer<LocalDate> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)

    /**
     * Unlike LocalDateTimeAsStringSerializer, there is no fallback here: a date-time string or any
     * other layout throws DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): LocalDate =
        LocalDate.parse(decoder.decodeString(), DateTimeFormatter.ISO_LOCAL_DATE)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        // Years past four digits get a leading sign, as ISO_LOCAL_DATE formats them.
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
    }
}
