/*
 * Exposes a flow of sync-entity lists as a flow of domain plans by sending every upstream emission
 * through AllTreatmentPlansSyncCollector.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanSyncEntity
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllTreatmentPlansSyncFlow(
    private val upstream: Flow<List<TreatmentPlanSyncEntity>>,
) : Flow<List<TreatmentPlan>> {
    override suspend fun collect(collector: FlowCollector<List<TreatmentPlan>>) {
        // Returns only when the upstream flow completes or fails.
        upstream.collect(AllTreatmentPlansSyncCollector(collector))
    }
}
