/*
 * Applies a DayBeforeTimeSet reminder event: the chosen time goes into remindDayBefore and the
 * day-before time picker that ShowDayBeforePickerUpdate opened is closed again.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent.ReminderEvent.DayBeforeTimeSet

internal class DayBeforeTimeSetUpdate(private val event: TreatmentPlanEvent.ReminderEvent) : (State) -> State {

    override fun invoke(state: State): State {
        // Only DayBeforeTimeSet is accepted; any other ReminderEvent makes this cast throw
        // ClassCastException.
        val time = (event as DayBeforeTimeSet).time
        // The time's first and second fill slots second and third; slot first, the on/off flag set
        // by RemindBeforeEnabledUpdate, is kept.
        return state.copy(
            treatmentsListContent = state.treatmentsListContent.copy(
                showDayBeforeTimePicker = false,
                remindDayBefore = state.treatmentsListContent.remindDayBefore.copy(second = time.first, third = time.second)
            )
        )
    }
}
