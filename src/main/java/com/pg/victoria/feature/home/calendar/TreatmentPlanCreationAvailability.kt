/*
 * Copies the State with isTreatmentPlanCreationAvailable set to the flag captured at construction,
 * leaving every other field unchanged.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal class TreatmentPlanCreationAvailability(
    private val isTreatmentPlanCreationAvailable: Boolean
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(isTreatmentPlanCreationAvailable = isTreatmentPlanCreationAvailable)
    }
}
