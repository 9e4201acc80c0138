/*
 * Holds one reminder entry from a treatment plan's reminderSettings list.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.common.serializer.TimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalTime

/**
 * Both keys must be present, and time is read and written through TimeSerializer.
 */
@Serializable
data class TreatmentPlanNotificationDto(
    @SerialName("daysBefore") val daysBefore: Int,
    @SerialName("time") @Serializable(with = TimeSerializer::class)
    val time: LocalTime
)
