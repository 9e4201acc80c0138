package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

/**
 * Copies the nonBinaryAllowed flag given at construction into the gender selection content; only
 * isNonBinaryGenderAllowed changes, so a gender already selected stays selected.
 */
internal class NonBinaryVisibilityUpdate(private val nonBinaryAllowed: Boolean) : (State) -> State {

    override fun invoke(state: State): State {
        return state.copy(
            genderSelectionContent = state.genderSelectionContent.copy(
                isNonBinaryGenderAllowed = nonBinaryAllowed
            )
        )
    }
}
