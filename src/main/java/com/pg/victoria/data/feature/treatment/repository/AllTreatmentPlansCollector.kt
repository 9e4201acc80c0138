/*
 * Converts each emitted list of treatment plan entities into domain plans and hands the result to
 * the wrapped downstream collector.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.data.data_source.local.room.entities.toDomain
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import kotlinx.coroutines.flow.FlowCollector

class AllTreatmentPlansCollector(
    private val downstream: FlowCollector<List<TreatmentPlan>>,
) : FlowCollector<List<TreatmentPlanEntity>> {
    override suspend fun emit(value: List<TreatmentPlanEntity>) {
        // Order and size are kept, and an empty list is still forwarded as an empty list.
        downstream.emit(value.map(TreatmentPlanEntity::toDomain))
    }
}
