/*
 * Turns a flow of session entity lists into a flow of sorted SessionData lists by collecting the
 * upstream through SessionDataCollector.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionDataFlow(
    private val upstream: Flow<List<SessionDataEntity>>,
) : Flow<List<SessionData>> {
    override suspend fun collect(collector: FlowCollector<List<SessionData>>) {
        // A new collector is created for each collect call.
        upstream.collect(SessionDataCollector(collector))
    }
}
