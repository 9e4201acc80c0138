package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlin.Pair

/**
 * Selector for getting the session ID from a treatment plan pair.
 *
 * Returns the session ID of the provided pair.
 */
object SessionIdSelector : (Pair<SessionData, FullTreatmentPlan>) -> Any {

    override fun invoke(it: Pair<SessionData, FullTreatmentPlan>): Any {
        // Keys on the session alone; the treatment plan has no part in the result.
        return it.first.sessionId
    }

}
