package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.result.Result

class ClearTreatmentPlansAndSessionsUseCase(
    private val treatmentRepository: TreatmentRepository
) : NoParamResultUseCase<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        treatmentRepository.clearAllPlans()
        // The fetch runs only after clearAllPlans, and its Result alone is returned. The clear
        // itself reports nothing back here.
        val systemResult = treatmentRepository.fetchRemoteUpdates()
        return systemResult
    }
}
