package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionsSyncFlow(
    private val upstream: Flow<List<SessionDataSyncEntity>>
) : Flow<List<SessionData>> {

    /**
     * Each collect starts a new upstream collection. Lists reach the collector already converted
     * to SessionData.
     */
    override suspend fun collect(collector: FlowCollector<List<SessionData>>) {
        upstream.collect(SessionsSyncCollector(collector))
    }
}
