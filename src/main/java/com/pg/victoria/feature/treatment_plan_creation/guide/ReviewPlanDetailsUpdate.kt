package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.ContentTypeEvent.ContentTypeSelected

/**
 * Replaces sheetOption, the content type whose bottom sheet opens, and leaves the rest of the state unchanged.
 */
internal class ReviewPlanDetailsUpdate(private val event: TreatmentPlanEvent.ContentTypeEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Only ContentTypeSelected is accepted. Any other ContentTypeEvent throws
        // ClassCastException.
        val contentType = (event as ContentTypeSelected).contentType
        return state.copy(sheetOption = contentType)
    }
}
