package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FullPlansFlow(
     private val upstream: Flow<Map<TreatmentPlanEntity, List<SessionDataEntity>>>,
    private val gender: Gender,
    private val addDateRanges: Boolean,
    private val repository: TreatmentRepositoryImpl
    ) : Flow<List<FullTreatmentPlan>> {

    /**
     * Each collection builds a fresh FullPlansCollector. Gender and addDateRanges are fixed at
     * construction and apply to every emitted map.
     */
    override suspend fun collect(collector: FlowCollector<List<FullTreatmentPlan>>) {
        upstream.collect(FullPlansCollector(collector, gender, addDateRanges, repository))
    }
}
