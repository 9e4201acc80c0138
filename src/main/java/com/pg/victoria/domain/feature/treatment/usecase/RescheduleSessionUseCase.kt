package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import java.time.LocalDate
import java.util.UUID

/**
 * Will reschedule the session provided to create a skip within the data
 * @property treatmentRepository - for repsoitory functions
 */
class RescheduleSessionUseCase(private val treatmentRepository: TreatmentRepository) :
    UseCase<SkipSessionDetection, RescheduleSessionUseCase.RescheduleSessionParams>() {

    /**
     * Parameters to create the reschedule session fields
     *
     * @property fullTreatmentPlan The full treatment plan to pull the weeks from and build out
     * @property sessionId The session id to skip
     * @property newDate The date to skip to (targeted)
     * @property updateWeekDay Whether or not to update the week day of the treatment
     */
    data class RescheduleSessionParams(
        val fullTreatmentPlan: FullTreatmentPlan,
        val sessionId: UUID,
        val newDate: LocalDate,
        val updateWeekDay: Boolean
    )

    /**
     * Process reschedule of session via repository
     */
    override suspend fun doWork(params: RescheduleSessionParams): SkipSessionDetection =
        treatmentRepository.detectSkippedSession(
            params.fullTreatmentPlan,
            params.sessionId,
            params.newDate,
            params.updateWeekDay
        )
}
