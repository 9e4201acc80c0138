/*
 * A state reducer that stores the date from a preference change as rescheduledSelectedDate and
 * keeps the rest of rescheduleContent.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.main.Preference.PreferenceChange.PreferenceValue
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State

internal class RescheduleDateUpdate(
    private val event: PreferenceValue,
) : (State) -> State {
    /**
     * The event must be a DateValue. Any other PreferenceValue throws ClassCastException here.
     */
    override fun invoke(curState: State): State = with(curState) {
        copy(
            rescheduleContent = rescheduleContent.copy(
                rescheduledSelectedDate = (event as PreferenceValue.DateValue).value
            )
        )
    }
}
