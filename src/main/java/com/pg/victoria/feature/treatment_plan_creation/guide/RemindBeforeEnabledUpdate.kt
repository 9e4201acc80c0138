/*
 * Turns the day-before reminder on or off from a RemindBeforeSwitched event by writing slot first
 * of remindDayBefore; the time in slots second and third is kept, even when switching off.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.ReminderEvent.RemindBeforeSwitched

internal class RemindBeforeEnabledUpdate(private val event: TreatmentPlanEvent.ReminderEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Any other ReminderEvent makes this cast throw ClassCastException.
        val enabled = (event as RemindBeforeSwitched).newValue
        return state.copy(
            treatmentsListContent = state.treatmentsListContent.copy(
                remindDayBefore = state.treatmentsListContent.remindDayBefore.copy(first = enabled)
            )
        )
    }
}
