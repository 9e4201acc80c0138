package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.data.data_source.local.room.entities.toDomain
import com.pg.victoria.data.data_source.local.room.entities.toSessionData
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.coroutines.flow.FlowCollector

internal class FullPlansCollector(
    private val downstream: FlowCollector<List<FullTreatmentPlan>>,
    private val gender: Gender,
    private val addDateRanges: Boolean,
    private val repository: TreatmentRepositoryImpl

) : FlowCollector<Map<TreatmentPlanEntity, List<SessionDataEntity>>> {
    override suspend fun emit(value: Map<TreatmentPlanEntity, List<SessionDataEntity>>) {

        // Each map entry becomes one plan, in the map's iteration order. An empty map still emits
        // an empty list.
        downstream.emit(value.map { pair ->
            val treatmentPlan = pair.key.toDomain()
            val sessions = pair.value.map { it.toSessionData() }
            FullTreatmentPlan(treatmentPlan, sessions, gender)
        }.map {
            // Date ranges are added to each plan in a second pass. With addDateRanges false, plans
            // are emitted exactly as built.
            if (addDateRanges) {
                with(repository) { it.addSessionDateRanges() }
            } else it
        })
    }
}
