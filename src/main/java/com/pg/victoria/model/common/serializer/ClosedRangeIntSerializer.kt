/*
 * Stores an Int range as a single string such as "3..7". Reading splits the text on "..", and
 * writing uses the range's own text.
 */
package com.pg.victoria.model.common.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ClosedRangeIntSerializer : KSerializer<@JvmSuppressWildcards ClosedRange<Int>> {

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ClosedRangeInt", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ClosedRange<Int> {
        // "-2..5" splits into -2 and 5. Text without ".." fails at values[1], and non-numeric
        // parts throw NumberFormatException.
        val values =
            decoder.decodeString().split("..").map { it.toInt() }
        return values[0]..values[1]
    }

    override fun serialize(encoder: Encoder, value: ClosedRange<Int>) {
        // An IntRange prints as "first..last", which matches what deserialize expects.
        encoder.encodeString(value.toString())
    }
}
