/*
 * Defines the closed set of events for the session detail screen, so a when over
 * SessionDetailEvent can cover every case without else.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.session_data.SessionData

sealed class SessionDetailEvent : CoreBase {
    /**
     * Selection is the only event that carries data, the chosen session. Every other event is a
     * singleton object.
     */
    class SessionSelectedEvent(val session: SessionData) : SessionDetailEvent()

    object ReloadSessionsEvent : SessionDetailEvent()

    object RefreshEvent : SessionDetailEvent()

    sealed class SessionStatusEvent : SessionDetailEvent() {

        object SessionStatusUpdated : SessionStatusEvent()
    }

    sealed class SessionChangeEvent : SessionDetailEvent() {
        object SessionChangeDismissed : SessionChangeEvent()

        object SessionChangeConfirmed : SessionChangeEvent()
    }

}
