/*
 * A state reducer that sets the sessions-rescheduled dialog content from the given reschedule
 * type. ClearSessionsRescheduledDialog sets that field back to null.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State.SessionsRescheduledDialogContent
import com.pg.victoria.feature.treatment_skip_reschedule.components.RescheduleType

internal class RescheduleTypeUpdate(
    private val rescheduleType: RescheduleType,
) : (State) -> State {
    /**
     * A new content object is built on each call, so existing content is replaced.
     */
    override fun invoke(curState: State): State = with(curState) {
        copy(
            sessionsRescheduledDialogContent = SessionsRescheduledDialogContent(
                rescheduleType = rescheduleType
            )
        )
    }
}
