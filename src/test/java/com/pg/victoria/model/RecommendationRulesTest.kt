/*
 * Checks Recommendation's lookups on one fixed face recommendation. These cover the energy level
 * per treatment goal, the session length per energy level and head, and the head to recommend from
 * those owned. They also cover the first plan prediction from the weekly numbers. A goal missing
 * from the energy map falls back to EnergyLevel.defaultValue, and EFFICIENT_RESULTS gets no
 * session length.
 */
package com.pg.victoria.model

import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.treatment.RecommendedTreatmentTimes
import com.pg.victoria.model.feature.treatment.ScaleBias
import com.pg.victoria.model.feature.treatment.TreatmentTimes
import com.pg.victoria.model.feature.treatment.WeeklyTreatments
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import com.pg.victoria.model.hmm.ModelPrediction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RecommendationRulesTest {

    private val recommendation = Recommendation(
        bodyArea = BodyPart.FACE, areaSize = 1, scaleBias = ScaleBias(0, 1),
        recommendedHeadType = HeadType.PRECISION, recommendedTreatmentMethod = TreatmentMethod.GLIDING,
        recommendedEnergyLevels = mapOf(TreatmentGoal.SKIN_COMFORT to EnergyLevel.SENSITIVE),
        recommendedTreatmentTimes = listOf(
            RecommendedTreatmentTimes(EnergyLevel.SENSITIVE, listOf(TreatmentTimes(HeadType.PRECISION, 4), TreatmentTimes(HeadType.NORMAL, 9)))
        ),
        recommendedWeeklyTreatments = WeeklyTreatments(mean = 10, deviation = 2),
        hairDensityIconSet = HairDensityIconSetType.A, coverageVisibility = true
    )

    @Test
    fun `the session time follows the goal's energy level and the head the user owns`() {
        // With no owned heads, the recommended PRECISION entry gives 4.
        assertEquals(4, recommendation.getSessionDuration(TreatmentGoal.SKIN_COMFORT, null))
        // Of the owned WIDE and NORMAL heads, only NORMAL has a time entry, so its 9 is used.
        assertEquals(9, recommendation.getSessionDuration(TreatmentGoal.SKIN_COMFORT, listOf(HeadType.WIDE, HeadType.NORMAL)))
        // A single owned head is recommended even though it has no time entry.
        assertEquals(HeadType.WIDE, recommendation.getRecommendedHead(listOf(HeadType.WIDE)))
        assertNull(recommendation.getSessionDuration(TreatmentGoal.EFFICIENT_RESULTS, null))
        assertEquals(EnergyLevel.defaultValue, recommendation.getRecommendedEnergyLevel(TreatmentGoal.EFFICIENT_RESULTS))
    }

    @Test
    fun `the first plan prediction spans the weekly mean plus and minus its deviation`() {
        // Mean 10 and deviation 2 give min 8, mean 10 and max 12, and the plan duration takes the
        // mean.
        assertEquals(ModelPrediction(8, 10, 12), recommendation.initialPlanPrediction)
        assertEquals(10, recommendation.recommendedPlanDuration)
    }
}
