/*
 * Exposes a flow of entity lists as a flow of domain plans by collecting the upstream through an
 * AllTreatmentPlansCollector.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllTreatmentPlansFlow(
    private val upstream: Flow<List<TreatmentPlanEntity>>,
) : Flow<List<TreatmentPlan>> {
    override suspend fun collect(collector: FlowCollector<List<TreatmentPlan>>) {
        // Each collect call starts a new upstream collection with a fresh collector, since the
        // class keeps no state of its own.
        upstream.collect(AllTreatmentPlansCollector(collector))
    }
}
