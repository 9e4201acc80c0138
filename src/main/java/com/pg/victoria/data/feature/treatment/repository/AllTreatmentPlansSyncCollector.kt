/*
 * Converts lists of sync entities into domain plans by mapping only the nested treatmentPlanEntity
 * of each element, then forwards the list downstream.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.toDomain
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import kotlinx.coroutines.flow.FlowCollector

class AllTreatmentPlansSyncCollector(
    private val downstream: FlowCollector<List<TreatmentPlan>>,
) : FlowCollector<List<TreatmentPlanSyncEntity>> {
    override suspend fun emit(value: List<TreatmentPlanSyncEntity>) {
        // Any other data carried by the sync wrapper is dropped here, and the output keeps the
        // input's order and length.
        downstream.emit(value.map { it.treatmentPlanEntity.toDomain() })
    }
}
