package com.pg.victoria.feature.home.calendar

/**
 * Reducer: overwrites only the creation-availability flag; other fields carry over.
 */
internal class TreatmentPlanCreationAvailability(
    private val isTreatmentPlanCreationAvailable: Boolean
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(isTreatmentPlanCreationAvailable = isTreatmentPlanCreationAvailable)
    }
}
