package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailEvent

/**
 * Handles the action when the session change is confirmed in the UI.
 *
 * This class is responsible for sending the session change confirmed event to the event handler.
 *
 * @property onSessionDetailEvent Callback function to handle session detail events.
 */
class SessionChangeConfirmedAction(
    private val onSessionDetailEvent: (SessionDetailEvent) -> Unit,
) : () -> Unit {

    /**
     * Invokes the action when a session change is confirmed.
     */
    override fun invoke() {
        // Like the dismiss action, this sends a fixed object carrying no session reference, so
        // repeated calls send identical events.
        onSessionDetailEvent(SessionDetailEvent.SessionChangeEvent.SessionChangeConfirmed)
    }

}
