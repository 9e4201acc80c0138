/*
 * Looks up one full treatment plan by UUID: the id travels in Params, and doWork hands it to the
 * repository's getFullTreatmentPlan and returns that call's result unchanged.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import java.util.UUID

class GetFullTreatmentPlanUseCase constructor(
    private val treatmentRepository: TreatmentRepository
) : UseCase<FullTreatmentPlan?, GetFullTreatmentPlanUseCase.Params>() {

    data class Params(val planId: UUID)

    /**
     * One-shot suspend read; an unknown id gives null.
     */
    override suspend fun doWork(params: Params) = treatmentRepository.getFullTreatmentPlan(params.planId)

}
