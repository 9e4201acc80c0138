/*
 * A state reducer that returns a copy of the state with the sessions-rescheduled dialog content
 * set to null.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State

internal object ClearSessionsRescheduledDialog : (State) -> State {
    override fun invoke(curState: State): State = with(curState) {
        copy(sessionsRescheduledDialogContent = null)
    }
}
