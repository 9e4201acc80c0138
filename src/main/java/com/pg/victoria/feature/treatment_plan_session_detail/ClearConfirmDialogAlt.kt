/*
 * Behaves exactly like ClearConfirmDialog: it returns a copy of the state with the
 * skipped-sessions confirmation content set to null.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State

internal object ClearConfirmDialogAlt : (State) -> State {
    override fun invoke(curState: State): State = with(curState) {
        copy(confirmRescheduleDialogWithSkippedSessionsContent = null)
    }
}
