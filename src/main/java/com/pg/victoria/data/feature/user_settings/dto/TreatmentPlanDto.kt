/*
 * Maps one treatment plan to and from JSON with kotlinx.serialization, renaming keys such as
 * planID and status and decoding the plan ID through UUIDSerializer.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.common.serializer.UUIDSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Only reminderSettings and lastPrediction default to null, so those keys may be absent from the
 * JSON; every other key is required.
 */
@Serializable
data class TreatmentPlanDto(
    @SerialName("planID") @Serializable(with = UUIDSerializer::class)
    val planId: UUID,
    @SerialName("bodyPart") val bodyPart: String,
    @SerialName("status") val treatmentPlanStatus: String,
    @SerialName("goal") val treatmentGoal: String,
    @SerialName("initialHairDensity") val initialHairDensity: Int,
    @SerialName("initialHairColor") val initialHairColor: Int,
    @SerialName("reminderSettings") val reminderSettings: List<TreatmentPlanNotificationDto>? = null,
    @SerialName("lastPrediction") val lastPrediction: PlanDurationPredictionDto? = null
)
