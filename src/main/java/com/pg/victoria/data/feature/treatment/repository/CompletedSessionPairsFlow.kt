/*
 * Builds the paired flow by wrapping each downstream collector in a CompletedSessionPairsCollector
 * that carries the constructor's sessions list.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompletedSessionPairsFlow(
    private val upstream: Flow<List<SessionData>>,
    private val sessions: List<SessionData>
) : Flow<List<Pair<SessionData, SessionData?>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<SessionData, SessionData?>>>) {
        // The same sessions list is paired against every list the upstream emits.
        upstream.collect(CompletedSessionPairsCollector(collector, sessions))
    }
}
