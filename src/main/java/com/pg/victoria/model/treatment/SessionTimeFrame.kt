/*
 * Pairs a session with optional date bounds and derives a closed date range from them.
 */
package com.pg.victoria.model.treatment

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import java.time.LocalDate

data class SessionTimeFrame(
    val session: SessionData,
    val earliestStartTime: LocalDate? = null,
    val latestStartTime: LocalDate? = null,
) {
    val timeRange: ClosedRange<LocalDate>
        get() {
            val sessionStartTime = session.sessionStartTime
            val earliestStartTime = earliestStartTime ?: LocalDate.MIN
            val latestStartTime = latestStartTime ?: LocalDate.MAX
            
            // A missing bound becomes LocalDate.MIN or MAX, so no bounds yields the widest range;
            // if the earliest bound is after the latest, the range collapses to the session's
            // start date alone.
            return if (earliestStartTime <= latestStartTime) {
                earliestStartTime.rangeTo(latestStartTime)
            } else {
                sessionStartTime..sessionStartTime
            }
        }
}
