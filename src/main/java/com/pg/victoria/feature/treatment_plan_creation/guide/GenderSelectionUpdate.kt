/*
 * Records the gender from a GenderSelected event twice, as selectedGender and as the treatment
 * area content's userGender, so both contents hold the same value.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.GenderEvent.GenderSelected

internal class GenderSelectionUpdate(private val event: TreatmentPlanEvent.GenderEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Only GenderSelected is accepted; any other GenderEvent makes this cast throw
        // ClassCastException.
        val gender = (event as GenderSelected).gender
        // selectedTreatmentArea becomes null even when the same gender is picked again.
        return state.copy(
            genderSelectionContent = state.genderSelectionContent.copy(selectedGender = gender),
            // A new gender clears the previously selected treatment area
            treatmentAreaSelectionContent = state.treatmentAreaSelectionContent.copy(
                selectedTreatmentArea = null,
                userGender = gender
            )
        )
    }
}
