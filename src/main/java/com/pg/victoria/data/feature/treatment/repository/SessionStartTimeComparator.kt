package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.model.feature.treatment.session_data.SessionData

internal class SessionStartTimeComparator: Comparator<SessionData> {
    override fun compare(o1: SessionData, o2: SessionData): Int {
        // Earliest start first. compareValues puts a null start time before all others.
        return compareValues(o1.sessionStartTime, o2.sessionStartTime)
    }
}
