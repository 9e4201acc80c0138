/*
 * Stores the goal from a TreatmentGoalSelected event in the treatment goal content;
 * TreatmentAreaSelectionUpdate sets it back to null when the area changes.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.TreatmentGoalEvent.TreatmentGoalSelected

internal class TreatmentGoalSelectionUpdate(private val event: TreatmentPlanEvent.TreatmentGoalEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Any other TreatmentGoalEvent makes this cast throw ClassCastException.
        val goal = (event as TreatmentGoalSelected).treatmentGoal
        return state.copy(
            treatmentGoalSelectionContent = state.treatmentGoalSelectionContent.copy(treatmentGoal = goal)
        )
    }
}
