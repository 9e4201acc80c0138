package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.result.Result

class ClearTreatmentPlansAndSessionsUseCase(
    private val treatmentRepository: TreatmentRepository
) : NoParamResultUseCase<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        treatmentRepository.clearAllPlans()
        // The sessions are cleared only after clearAllPlans, and that Result alone is returned.
        // The plan clear itself reports nothing back here.
        return treatmentRepository.clearAllSessions()
    }
}
