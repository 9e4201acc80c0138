/*
 * Builds a State update that applies one Recommendation to two content sections: the hair-density
 * icon set type and the treatment count.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.model.feature.treatment.Recommendation

internal class UpdateRecommendedValuesUpdate(private val recommendation: Recommendation) :
    (State) -> State {

    /**
     * Both sections change in a single copy, and treatmentCount receives only the mean of
     * recommendedWeeklyTreatments, replacing its earlier value.
     */
    override fun invoke(updateState: State): State = updateState.copy(
        hairDensitySelectionContent = updateState.hairDensitySelectionContent.copy(
            hairDensityIconSetType = this.recommendation.recommendedHairDensityIconSetType
        ),
        treatmentsListContent = updateState.treatmentsListContent.copy(
            treatmentCount = this.recommendation.recommendedWeeklyTreatments.mean
        )
    )

}
