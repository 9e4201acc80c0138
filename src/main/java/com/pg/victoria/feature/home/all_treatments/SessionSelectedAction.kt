package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailEvent
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlin.Pair

/**
 * Handles the action when a treatment item session is selected in the UI.
 *
 * This class is responsible for sending the session detail event to the event handler.
 *
 * @property onSessionDetailEvent Callback function to handle session detail events.
 */
class SessionSelectedAction(
    private val onSessionDetailEvent: (SessionDetailEvent) -> Unit,
) : (Pair<SessionData, FullTreatmentPlan>) -> Unit {

    /**
     * Invokes the action when a session is selected.
     *
     * @param it The session data and associated treatment plan pair.
     */
    override fun invoke(it: Pair<SessionData, FullTreatmentPlan>) {
        // Only the session data is forwarded and the treatment plan in the pair is ignored, so two
        // pairs sharing one SessionData send the same event.
        onSessionDetailEvent(
            SessionDetailEvent.SessionSelectedEvent(
                session = it.first
            )
        )
    }

}
