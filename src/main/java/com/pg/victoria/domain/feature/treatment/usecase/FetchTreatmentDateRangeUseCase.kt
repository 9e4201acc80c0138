package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import java.time.LocalDate
import java.util.UUID

/**
 * Will retrieve the date range of the available dates based on the sessions provided
 * @property treatmentRepository - for repsoitory functions
 */
class FetchTreatmentDateRangeUseCase(private val treatmentRepository: TreatmentRepository) :
    UseCase<ClosedRange<LocalDate>?, FetchTreatmentDateRangeUseCase.FetchTreatmentDateRangeParams>() {

    /**
     * The params
     *
     * @property sessions The list of sessions to get the date range on
     * @property sessionId The session id to set boundary limits on (does not allow dates prior to the prior session and post the following session by this session id)
     */
    data class FetchTreatmentDateRangeParams(
        val sessions: List<SessionData>,
        val sessionId: UUID
    )

    /**
     * Retrieves the list of dates for the range selection for moving a session
     */
    override suspend fun doWork(params: FetchTreatmentDateRangeParams): ClosedRange<LocalDate>? =
        treatmentRepository.getAvailableDateRange(
            sessions = params.sessions,
            sessionId = params.sessionId
        )
}
