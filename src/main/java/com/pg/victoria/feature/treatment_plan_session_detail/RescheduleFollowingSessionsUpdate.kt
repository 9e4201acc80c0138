/*
 * A state reducer that stores a checkbox preference change as shouldUpdateAllFollowingSessions and
 * keeps the rest of rescheduleContent.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.main.Preference.PreferenceChange.PreferenceValue
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State

internal class RescheduleFollowingSessionsUpdate(
    private val event: PreferenceValue,
) : (State) -> State {
    /**
     * The event must be a BooleanValue. Any other PreferenceValue throws ClassCastException here.
     */
    override fun invoke(curState: State): State = with(curState) {
        copy(
            rescheduleContent = rescheduleContent.copy(
                shouldUpdateAllFollowingSessions = (event as PreferenceValue.BooleanValue).isChecked
            )
        )
    }
}
