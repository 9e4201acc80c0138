package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.toSessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.FlowCollector

internal class SessionsSyncCollector(
    private val downstream: FlowCollector<List<SessionData>>

) : FlowCollector<List<SessionDataSyncEntity>> {
    override suspend fun emit(value: List<SessionDataSyncEntity>) {
        // Only the wrapped sessionDataEntity is passed on, and nothing else the sync entity holds.
        // List order and size are kept.
        downstream.emit(value.map { it.sessionDataEntity.toSessionData() })
    }
}
