/*
 * Returns a copy of the State in which both reminder settings of the treatments-list content have
 * their first component set to false, while all other fields carry over unchanged.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

internal object ProcessTreatmentsListEventUpdate : (State) -> State {

    // Resets the first flag of both reminder settings to false.
    override fun invoke(updateState: State): State {
        // Only the first component of each reminder setting is replaced; their other components
        // keep their current values.
        val treatmentsListContent = updateState.treatmentsListContent
            .copy(
                remindAtDay = updateState.treatmentsListContent.remindAtDay.copy(first = false),
                remindDayBefore = updateState.treatmentsListContent.remindDayBefore.copy(first = false)
            )
        return updateState.copy(
            treatmentsListContent = treatmentsListContent
        )
    }

}
