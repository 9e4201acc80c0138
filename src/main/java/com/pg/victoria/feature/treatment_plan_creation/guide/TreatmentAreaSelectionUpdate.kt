/*
 * Applies a TreatmentAreaSelected event: the area becomes selectedTreatmentArea, its bodyPart is
 * copied into the treatments list content, and hair color, hair density and treatment goal go back
 * to null.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.TreatmentAreaEvent.TreatmentAreaSelected

internal class TreatmentAreaSelectionUpdate(private val event: TreatmentPlanEvent.TreatmentAreaEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Only TreatmentAreaSelected is accepted; ViewTypeChanged or another TreatmentAreaEvent
        // makes this cast throw ClassCastException. The reset below also runs when the same area
        // is picked again, so later answers are cleared then too.
        val area = (event as TreatmentAreaSelected).genderBodyArea
        // A new area resets the selections that depend on it
        return state.copy(
            treatmentAreaSelectionContent = state.treatmentAreaSelectionContent.copy(selectedTreatmentArea = area),
            hairColorSelectionContent = state.hairColorSelectionContent.copy(hairColor = null),
            hairDensitySelectionContent = state.hairDensitySelectionContent.copy(hairDensity = null),
            treatmentGoalSelectionContent = state.treatmentGoalSelectionContent.copy(treatmentGoal = null),
            treatmentsListContent = state.treatmentsListContent.copy(selectedBodyPart = area.bodyPart)
        )
    }
}
