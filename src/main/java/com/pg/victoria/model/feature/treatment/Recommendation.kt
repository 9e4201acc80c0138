/*
 * Holds one body area's treatment recommendation and derives values for a user from it. The
 * weekly-treatment mean and deviation give a low/mean/high plan prediction, and the plan duration
 * is taken from that prediction. Session duration first resolves a goal to an energy level. It
 * then picks a head the user owns through getRecommendedHead and looks up the time for that level
 * and head.
 */
package com.pg.victoria.model.feature.treatment

import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import com.pg.victoria.model.hmm.ModelPrediction

data class Recommendation(
    val bodyArea: BodyPart,
    val areaSize: Int,
    val scaleBias: ScaleBias,
    val recommendedHeadType: HeadType,
    val recommendedTreatmentMethod: TreatmentMethod,
    val recommendedEnergyLevels: Map<TreatmentGoal, EnergyLevel>,
    val recommendedTreatmentTimes: List<RecommendedTreatmentTimes>,
    val recommendedWeeklyTreatments: WeeklyTreatments,
    val hairDensityIconSet: HairDensityIconSetType,
    val coverageVisibility: Boolean
) {

    // user model comparable parameter
    val initialPlanPrediction: ModelPrediction
        get() = ModelPrediction(
            recommendedWeeklyTreatments.mean - recommendedWeeklyTreatments.deviation,
            recommendedWeeklyTreatments.mean,
            recommendedWeeklyTreatments.mean + recommendedWeeklyTreatments.deviation
        )


    /**
     * A goal missing from the map falls back to EnergyLevel.defaultValue, whereas
     * getSessionDuration with a goal returns null for it.
     */
    fun getRecommendedEnergyLevel(goal: TreatmentGoal): EnergyLevel =
        recommendedEnergyLevels.getOrDefault(
            goal,
            EnergyLevel.defaultValue
        )

    val recommendedHairDensityIconSetType: HairDensityIconSetType
        get() = hairDensityIconSet

    /**
     * A null or empty owned list, or one that contains the recommended head, returns the
     * recommendation. Otherwise the first owned head in a fixed fallback order is returned. For
     * example, with PRECISION recommended and owned [WIDE], NORMAL is not owned, so WIDE is
     * returned.
     */
    fun getRecommendedHead(ownedHeadTypes: List<HeadType>?): HeadType {
        if (ownedHeadTypes.isNullOrEmpty() || ownedHeadTypes.contains(recommendedHeadType)) {
            // no owned heads known, or recommended headType is owned
            return recommendedHeadType
        }

        // This when is used as an expression over all three constants, so adding a HeadType
        // constant forces this list to be updated.
        val fallbackCandidate = when (recommendedHeadType) {
            HeadType.PRECISION -> listOf(HeadType.NORMAL, HeadType.WIDE)
            HeadType.WIDE -> listOf(HeadType.NORMAL, HeadType.PRECISION)
            HeadType.NORMAL -> listOf(HeadType.WIDE, HeadType.PRECISION)
        }

        return fallbackCandidate.firstOrNull { ownedHeadTypes.contains(it) }
            ?: HeadType.defaultValue
    }


    /**
     * Equals the middle value of the prediction, which is recommendedWeeklyTreatments.mean.
     */
    val recommendedPlanDuration
        get() = initialPlanPrediction.mean


    /**
     * Returns null when no entry matches the energy level, or when that entry has no time for the
     * chosen head. The head comes from getRecommendedHead, so it can differ from
     * recommendedHeadType.
     */
    fun getSessionDuration(energyLevel: EnergyLevel, ownedHeadTypes: List<HeadType>?): Int? {

        val foundTimes =
            recommendedTreatmentTimes.firstOrNull { it.energyLevel == energyLevel } ?: return null

        val headType = getRecommendedHead(ownedHeadTypes)

        return foundTimes.treatmentTimes.firstOrNull { it.head == headType }?.time
    }


    fun getSessionDuration(treatmentGoal: TreatmentGoal, ownedHeadTypes: List<HeadType>?): Int? {
        val energyLevel = recommendedEnergyLevels[treatmentGoal] ?: return null
        return getSessionDuration(energyLevel, ownedHeadTypes)
    }
}
