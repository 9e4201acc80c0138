/*
 * Turns the at-day reminder on or off from a RemindAtDaySwitched event by writing slot first of
 * remindAtDay; the time in slots second and third is kept, even when switching off.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.ReminderEvent.RemindAtDaySwitched

internal class RemindAtDayEnabledUpdate(private val event: TreatmentPlanEvent.ReminderEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Any other ReminderEvent makes this cast throw ClassCastException.
        val enabled = (event as RemindAtDaySwitched).newValue
        return state.copy(
            treatmentsListContent = state.treatmentsListContent.copy(
                remindAtDay = state.treatmentsListContent.remindAtDay.copy(first = enabled)
            )
        )
    }
}
