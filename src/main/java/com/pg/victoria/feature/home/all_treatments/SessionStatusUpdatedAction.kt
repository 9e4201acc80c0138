package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailEvent

/**
 * Handles the action when the session status is updated in the UI.
 *
 * This class is responsible for sending the session status updated event to the event handler.
 *
 * @property onSessionDetailEvent Callback function to handle session detail events.
 */
class SessionStatusUpdatedAction(
    private val onSessionDetailEvent: (SessionDetailEvent) -> Unit,
) : () -> Unit {

    /**
     * Invokes the action when the session status is updated.
     */
    override fun invoke() {
        // Carries no new status value or session reference; every call sends the same object, only
        // signalling that an update happened.
        onSessionDetailEvent(SessionDetailEvent.SessionStatusEvent.SessionStatusUpdated)
    }

}
