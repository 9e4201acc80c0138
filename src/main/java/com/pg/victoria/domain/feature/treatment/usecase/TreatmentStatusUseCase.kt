package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository

/**
 * Will check whether an active plan has planned sessions
 */
class TreatmentStatusUseCase(private val treatmentRepository: TreatmentRepository) : NoParamUseCase<Boolean>() {

    /**
     * returns if an active plan has planned sessions
     */
    override suspend fun doWork(params: Unit): Boolean =
        treatmentRepository.hasPlannedSessions()
}
