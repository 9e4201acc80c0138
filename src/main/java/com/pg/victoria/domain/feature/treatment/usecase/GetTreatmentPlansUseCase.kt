/*
 * Streams treatment plans filtered by plan status: Params carries the status list, which defaults
 * to STARTUP and MAINTENANCE, and doWork forwards it to the repository and returns the resulting
 * Flow.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import kotlinx.coroutines.flow.Flow

class GetTreatmentPlansUseCase constructor(
    private val treatmentRepository: TreatmentRepository
) : UseCase<Flow<List<TreatmentPlan>>, GetTreatmentPlansUseCase.Params>() {

    data class Params(val planStatusList: List<TreatmentPlanStatus> = listOf(TreatmentPlanStatus.STARTUP, TreatmentPlanStatus.MAINTENANCE))

    override suspend fun doWork(params: Params) = treatmentRepository.observeTreatmentPlansByStatus(params.planStatusList)

}
