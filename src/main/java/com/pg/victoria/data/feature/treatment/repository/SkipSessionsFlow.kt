package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a new upstream collection. Every emitted list passes through skip detection
 * before it reaches the collector.
 */
internal class SkipSessionsFlow(
    private val upstream: Flow<List<Pair<SessionData, FullTreatmentPlan>>>
) : Flow<List<Pair<SessionData, FullTreatmentPlan>>> {

    override suspend fun collect(collector: FlowCollector<List<Pair<SessionData, FullTreatmentPlan>>>) {
        upstream.collect(SkipSessionsCollector(collector))
    }
}
