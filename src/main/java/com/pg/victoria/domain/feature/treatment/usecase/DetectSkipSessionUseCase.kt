package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.result.Result

/**
 * Will detect skip in a session availability
 */
class DetectSkipSessionUseCase(private val treatmentRepository: TreatmentRepository) :
    ResultUseCase<SkipSessionDetection, DetectSkipSessionUseCase.DetectSkipSessionParams>() {

    /**
     * Parameters to pass to use case
     *
     * @property skipSessionDetection The skip session detection object to provide details about the skip session (does it exist, where does it reside, how long does it last and the resulting treatment plan)
     */
    data class DetectSkipSessionParams(val skipSessionDetection: SkipSessionDetection)

    /**
     * Process the invocation from repository for skip session
     */
    override suspend fun doWork(params: DetectSkipSessionParams): Result<SkipSessionDetection> =
        treatmentRepository.rescheduleSkippedSession(skipSessionDetection = params.skipSessionDetection)
}
