package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.result.Result

/**
 * Will package the work to persist sessions updates
 * @property treatmentRepository - for repsoitory functions
 */
class UpdateSessionsUseCase(private val treatmentRepository: TreatmentRepository) :
    ResultUseCase<Unit, UpdateSessionsUseCase.UpdateSessionsParams>() {

    /**
     * Parameters for the sessions update
     *
     * @property sessionsToUpdate The sessions to update back into the treatment
     */
    data class UpdateSessionsParams(
        val sessionsToUpdate: List<SessionData>
    )

    /**
     * Upserts the sessions provided
     */
    override suspend fun doWork(params: UpdateSessionsParams): Result<Unit> =
        treatmentRepository.upsertSessions(sessionsToInsert = listOf(), sessionsToUpdate = params.sessionsToUpdate)
}
