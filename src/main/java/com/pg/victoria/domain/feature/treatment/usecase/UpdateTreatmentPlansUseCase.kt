package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan

class UpdateTreatmentPlansUseCase constructor(
    private val treatmentRepository: TreatmentRepository
) : UseCase<Unit, UpdateTreatmentPlansUseCase.Params>() {

    data class Params(val treatmentPlans: List<TreatmentPlan>)

    /**
     * The given plans go to the repository's save call as is, including an empty list.
     */
    override suspend fun doWork(params: Params) = treatmentRepository.updateTreatmentPlans(treatmentPlans = params.treatmentPlans)

}
