package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.feature.treatment.algorithm.TreatmentSkipDetector
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.FlowCollector

internal class SkipSessionsCollector(
    private val downstream: FlowCollector<List<Pair<SessionData, FullTreatmentPlan>>>

) : FlowCollector<List<Pair<SessionData, FullTreatmentPlan>>> {

    /**
     * Emits one detector result per upstream list, in the same order. No emission is dropped or
     * merged.
     */
    override suspend fun emit(value: List<Pair<SessionData, FullTreatmentPlan>>) {
        downstream.emit(TreatmentSkipDetector.detectSkipSessions(value))
    }
}
