/*
 * Stores the hair density from a HairDensitySelected event in the hair density content;
 * TreatmentAreaSelectionUpdate later sets it back to null when the area changes.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.HairDensityEvent.HairDensitySelected

internal class HairDensitySelectionUpdate(private val event: TreatmentPlanEvent.HairDensityEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Any GenderEvent other than HairDensitySelected would make this cast throw
        // ClassCastException.
        val hairDensity = (event as HairDensitySelected).hairDensity
        return state.copy(
            hairDensitySelectionContent = state.hairDensitySelectionContent.copy(hairDensity = hairDensity)
        )
    }
}
