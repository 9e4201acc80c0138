/*
 * Serializable record pairing an energy level with a list of per-head treatment times, converted
 * into the domain RecommendedTreatmentTimes once the user's gender is known.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.RecommendedTreatmentTimes
import com.pg.victoria.model.feature.treatment.TreatmentTimes
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.Serializable

@Serializable
data class RecommendedTreatmentTimesEntity(
    val energyLevel: EnergyLevelEntity,
    val treatmentTimes: List<TreatmentTimesEntity>
){
    /**
     * Gender is only forwarded to each TreatmentTimesEntity, which picks one time per head; map
     * keeps list order, and an empty list stays empty.
     */
    fun toModel(gender: Gender): RecommendedTreatmentTimes {
        return RecommendedTreatmentTimes(
            energyLevel = energyLevel.toModel(),
            treatmentTimes = treatmentTimes.map { it.toModel(gender) }
        )
    }
}
