/*
 * Opens the at-day reminder time picker; AtDayTimeSetUpdate or HidePickersUpdate sets
 * showAtDayTimePicker back to false.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

internal object ShowAtDayPickerUpdate : (State) -> State {

    override fun invoke(state: State): State {
        return state.copy(
            treatmentsListContent = state.treatmentsListContent.copy(showAtDayTimePicker = true)
        )
    }
}
