/*
 * Serializable record of a predicted plan duration with its minimum and maximum bounds for a given
 * date.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.common.serializer.LocalDateTimeAsStringSerializer
import com.pg.victoria.model.common.serializer.UUIDSerializer
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Only sessionId has a default, so input may omit it; the date and the three duration values are
 * required.
 */
@Serializable
data class PlanDurationPredictionDto(
    @Serializable(UUIDSerializer::class)
    val sessionId: UUID? = null,
    @Serializable(LocalDateTimeAsStringSerializer::class)
    val date: LocalDateTime,
    val duration: Int,
    val durationMin: Int,
    val durationMax: Int
)
