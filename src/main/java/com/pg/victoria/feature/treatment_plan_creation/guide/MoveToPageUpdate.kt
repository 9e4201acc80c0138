package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

/**
 * Sets the container's selectedPage to the index given at construction, stored as is with no check
 * against the page count.
 */
internal class MoveToPageUpdate(private val index: Int) : (State) -> State {

    override fun invoke(state: State): State {
        return state.copy(
            containerContent = state.containerContent.copy(selectedPage = index)
        )
    }
}
