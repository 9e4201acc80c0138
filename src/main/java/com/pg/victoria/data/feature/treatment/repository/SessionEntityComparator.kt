package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity

internal class SessionEntityComparator: Comparator<SessionDataEntity> {
    override fun compare(o1: SessionDataEntity, o2: SessionDataEntity): Int {
        // Same order as SessionStartTimeComparator, but applied to Room entities before
        // conversion.
        return compareValues(o1.sessionStartTime, o2.sessionStartTime)
    }
}
