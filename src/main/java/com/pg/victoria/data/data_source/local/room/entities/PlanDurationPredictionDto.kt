/*
 * Holds a plan duration prediction in a serializable shape, with the session id and date using
 * custom serializers and the predicted range kept as two plain Int bounds.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.common.serializer.LocalDateTimeAsStringSerializer
import com.pg.victoria.model.common.serializer.UUIDSerializer
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class PlanDurationPredictionDto(
    @Serializable(with = UUIDSerializer::class)
    val sessionId: UUID?,

    @Serializable(with = LocalDateTimeAsStringSerializer::class)
    val date: LocalDateTime,
    val duration: Int,
    val durationMin: Int,
    val durationMax: Int,
)
