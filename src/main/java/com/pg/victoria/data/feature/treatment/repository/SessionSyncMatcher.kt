/*
 * Predicate that matches a session entity against a sync entity by comparing its sessionId with
 * that of the sync entity's nested sessionDataEntity.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity

internal class SessionSyncMatcher(
    private val syncEntity: SessionDataSyncEntity,
) : Function1<SessionDataEntity, Boolean> {
    override fun invoke(it: SessionDataEntity): Boolean {
        // Only the ids are compared, so entities that differ in other fields still match.
        return it.sessionId == syncEntity.sessionDataEntity.sessionId
    }
}
