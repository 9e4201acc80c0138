package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailEvent

/**
 * Handles the action when the session change is dismissed in the UI.
 *
 * This class is responsible for sending the session change dismissed event to the event handler.
 *
 * @property onSessionDetailEvent Callback function to handle session detail events.
 */
class SessionChangeDismissedAction(
    private val onSessionDetailEvent: (SessionDetailEvent) -> Unit,
) : () -> Unit {

    /**
     * Invokes the action when a session change is dismissed.
     */
    override fun invoke() {
        // The event is a fixed object with no session reference; which change it dismisses rests
        // with whatever state the receiver holds.
        onSessionDetailEvent(SessionDetailEvent.SessionChangeEvent.SessionChangeDismissed)
    }

}
