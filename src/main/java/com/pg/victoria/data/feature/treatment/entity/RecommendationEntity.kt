/*
 * Holds one serialized treatment recommendation and converts it to the Recommendation model for a
 * given gender. Gender-neutral fields convert directly, while area size, treatment times, weekly
 * treatments, icon set and coverage visibility are picked per gender.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.Serializable

@Serializable
data class RecommendationEntity(
    val bodyArea: BodyPartEntity,
    val areaSize: AreaSizeEntity,
    val scaleBias: ScaleBiasEntity,
    val recommendedHead: HeadEntity,
    val recommendedTreatmentMethod: TreatmentMethodEntity,
    val recommendedEnergyLevels: List<RecommendedEnergyLevelsEntity>,
    val recommendedTreatmentTimes: List<RecommendedTreatmentTimesEntity>,
    val recommendedWeeklyTreatments: WeeklyTreatmentsEntity,
    val hairDensityIconSet: HairDensityIconSetEntity,
    val coverageVisibility: CoverageVisibilityEntity,
) {
    /**
     * Builds a new Recommendation on each call, so one entity can serve any gender passed in.
     */
    fun toRecommendation(gender: Gender): Recommendation {
        return Recommendation(
            bodyArea = bodyArea.toModel(),
            areaSize = areaSize.getForGender(gender),
            scaleBias = scaleBias.toModel(),
            recommendedHeadType = recommendedHead.toModel(),
            recommendedTreatmentMethod = recommendedTreatmentMethod.toModel(),
            recommendedEnergyLevels = recommendedEnergyLevels.associate {
                // associate keeps the last pair for a repeated key, so if a goal appears twice,
                // its later energy level replaces the earlier one.
                it.goal.toModel() to it.energyLevel.toModel()
            },
            recommendedTreatmentTimes = recommendedTreatmentTimes.map { it.toModel(gender) },
            recommendedWeeklyTreatments = recommendedWeeklyTreatments.forGender(gender),
            hairDensityIconSet = hairDensityIconSet.getTypeForGender(gender),
            coverageVisibility = coverageVisibility.getForGender(gender),
        )
    }
}
