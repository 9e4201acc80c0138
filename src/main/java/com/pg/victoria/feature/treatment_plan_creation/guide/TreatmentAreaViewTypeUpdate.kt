/*
 * Stores the view type from a ViewTypeChanged event in the treatment area content; unlike
 * TreatmentAreaSelectionUpdate, it leaves selectedTreatmentArea and the later selections
 * untouched.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.TreatmentAreaEvent.ViewTypeChanged

internal class TreatmentAreaViewTypeUpdate(private val event: TreatmentPlanEvent.TreatmentAreaEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Passing TreatmentAreaSelected or another TreatmentAreaEvent makes this cast throw
        // ClassCastException.
        val viewType = (event as ViewTypeChanged).viewType
        return state.copy(
            treatmentAreaSelectionContent = state.treatmentAreaSelectionContent.copy(viewType = viewType)
        )
    }
}
