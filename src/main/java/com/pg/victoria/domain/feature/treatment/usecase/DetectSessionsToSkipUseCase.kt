package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.Flow

/**
 * Observes, in the active plans, the sessions that a treatment done now would skip, each with
 * its plan.
 */
class DetectSessionsToSkipUseCase(
    private val treatmentRepository: TreatmentRepository
) : NoParamUseCase<Flow<List<Pair<SessionData, FullTreatmentPlan>>>>() {

    override suspend fun doWork(params: Unit) = treatmentRepository.observeSessionsWithPlans()
}
