/*
 * Encodes UserEvaluationRange as a bare integer rather than text, as the INT descriptor declares.
 * Writing emits the entry's value field, and reading hands the integer to
 * UserEvaluationRange.getValueByInt. Changing either mapping therefore changes the wire format.
 */
package com.pg.victoria.model.common.serializer

import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UserEvaluationRangeSerializer : KSerializer<UserEvaluationRange> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("IntegerToUserEvaluationRange", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): UserEvaluationRange {
        return UserEvaluationRange.getValueByInt(decoder.decodeInt())
    }

    override fun serialize(encoder: Encoder, value: UserEvaluationRange) {
        encoder.encodeInt(value.value)
    }
}
