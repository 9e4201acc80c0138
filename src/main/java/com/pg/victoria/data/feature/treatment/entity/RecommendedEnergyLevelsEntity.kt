/*
 * Pairs one treatment goal with its recommended energy level inside a serialized recommendation.
 */
package com.pg.victoria.data.feature.treatment.entity

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedEnergyLevelsEntity(
    val goal: TreatmentGoalEntity,
    val energyLevel: EnergyLevelEntity,
)
