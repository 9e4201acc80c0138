/*
 * Groups the per-head session times under one energy level.
 */
package com.pg.victoria.model.feature.treatment

data class RecommendedTreatmentTimes(
    val energyLevel: EnergyLevel,
    val treatmentTimes: List<TreatmentTimes>
)
