/*
 * Stores the date from a StartDateSelected event as the treatment start date, changing nothing
 * else in the state.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.StartDateEvent.StartDateSelected

internal class TreatmentStartDateUpdate(private val event: TreatmentPlanEvent.StartDateEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Any other StartDateEvent makes this cast throw ClassCastException.
        val date = (event as StartDateSelected).date
        return state.copy(
            treatmentStartDateContent = state.treatmentStartDateContent.copy(startDate = date)
        )
    }
}
