/*
 * A state reducer that sets deeplinkEventSent to true and leaves every other state field
 * unchanged.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State

internal object DeeplinkEventSentUpdate : (State) -> State {
    override fun invoke(curState: State): State = with(curState) {
        copy(deeplinkEventSent = true)
    }
}
