/*
 * Opens the day-before reminder time picker; DayBeforeTimeSetUpdate or HidePickersUpdate sets
 * showDayBeforeTimePicker back to false.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

internal object ShowDayBeforePickerUpdate : (State) -> State {

    override fun invoke(state: State): State {
        return state.copy(
            treatmentsListContent = state.treatmentsListContent.copy(showDayBeforeTimePicker = true)
        )
    }
}
