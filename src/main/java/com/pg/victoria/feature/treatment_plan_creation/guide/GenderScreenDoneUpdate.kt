/*
 * Marks the gender screen as finished by setting isGenderScreenDone, leaving every other part of
 * the state unchanged.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

internal object GenderScreenDoneUpdate : (State) -> State {

    override fun invoke(state: State): State {
        return state.copy(isGenderScreenDone = true)
    }
}
