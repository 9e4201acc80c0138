/*
 * A state reducer that returns a copy of the state with the skipped-sessions reschedule
 * confirmation content set to null.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State

internal object ClearConfirmDialog : (State) -> State {
    override fun invoke(curState: State): State = with(curState) {
        copy(confirmRescheduleDialogWithSkippedSessionsContent = null)
    }
}
