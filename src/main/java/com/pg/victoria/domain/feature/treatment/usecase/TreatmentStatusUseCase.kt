package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository

/**
 * Will check whether the treatment has unsynced data
 */
class TreatmentStatusUseCase(private val treatmentRepository: TreatmentRepository) : NoParamUseCase<Boolean>() {

    /**
     * returns if the treatment has unsynced data
     */
    override suspend fun doWork(params: Unit): Boolean =
        treatmentRepository.hasUnsyncedData()
}
