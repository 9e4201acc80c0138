/*
 * Fetches one session's data by passing the UUID from Params to the repository's getSessionById,
 * and returns that result as this use case's output with no further mapping.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import java.util.UUID

class GetSessionDataUseCase constructor(
    private val treatmentRepository: TreatmentRepository
) : UseCase<SessionData?, GetSessionDataUseCase.Params>() {

    data class Params(val sessionId: UUID)

    /**
     * One-shot suspend read; an unknown id gives null.
     */
    override suspend fun doWork(params: Params) = treatmentRepository.getSessionById(sessionId = params.sessionId)

}
