/*
 * Exposes the repository's stream of all session data as a no-parameter use case; doWork returns
 * that Flow directly, without collecting, filtering or sorting it.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.Flow

class GetAllSessionsUseCase constructor(
    private val treatmentRepository: TreatmentRepository
) : NoParamUseCase<Flow<List<SessionData>>>() {

    override suspend fun doWork(params: Unit) = treatmentRepository.observeAllSessions()
}
