/*
 * Serializable pair of a day count and a LocalTime, with the time encoded through TimeSerializer.
 */
package com.pg.victoria.model.feature.user_settings

import com.pg.victoria.model.common.serializer.TimeSerializer
import java.time.LocalTime
import kotlinx.serialization.Serializable

@Serializable
data class TreatmentPlanNotification(
    val daysBefore: Int,
    @Serializable(TimeSerializer::class)
    val time: LocalTime
)
