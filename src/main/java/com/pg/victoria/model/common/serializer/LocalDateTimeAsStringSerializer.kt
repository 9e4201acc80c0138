/*
 * Wraps CommonDateFormats so LocalDateTime fields travel as strings. Writing gives UTC-tagged text
 * such as "…T10:00:00Z", and reading drops that offset again, so the wall-clock time survives a
 * round trip. Reading also accepts a bare date as midnight.
 */
package com.pg.victoria.model.common.serializer

import com.pg.victoria.model.common.extensions.CommonDateFormats

import java.time.LocalDateTime

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeAsStringSerializer : KSerializer<LocalDateTime> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDateTime =
        CommonDateFormats.deserializeLocalDateTime(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeString(
            CommonDateFormats.serializeLocalDateTime(value)
        )
    }
}
