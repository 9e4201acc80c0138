/*
 * Holds one serializable mean and deviation pair, used once per gender by WeeklyTreatmentsEntity.
 */
package com.pg.victoria.data.feature.treatment.entity

import kotlinx.serialization.Serializable

@Serializable
data class WeeklyTreatmentValuesEntity(
    val mean: Int,
    val deviation: Int
)
