/*
 * Closes both reminder time pickers at once; the reminder flags and times in remindAtDay and
 * remindDayBefore stay as they were.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

internal object HidePickersUpdate : (State) -> State {

    override fun invoke(state: State): State {
        return state.copy(
            treatmentsListContent = state.treatmentsListContent.copy(
                showAtDayTimePicker = false,
                showDayBeforeTimePicker = false
            )
        )
    }
}
