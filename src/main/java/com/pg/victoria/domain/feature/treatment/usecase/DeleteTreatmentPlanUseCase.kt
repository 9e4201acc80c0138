package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus

/**
 * Takes a plan out of use: the plan is stored as ARCHIVED and its planned sessions as CANCELLED,
 * so done sessions stay in the progress history and both changes are synced.
 */
class DeleteTreatmentPlanUseCase(
    private val treatmentRepository: TreatmentRepository
) : UseCase<Unit, DeleteTreatmentPlanUseCase.Params>() {

    data class Params(val treatmentPlan: TreatmentPlan, val sessionList: List<SessionData>)

    override suspend fun doWork(params: Params) {
        treatmentRepository.updateTreatmentPlans(
            listOf(params.treatmentPlan.copy(treatmentPlanStatus = TreatmentPlanStatus.ARCHIVED))
        )
        treatmentRepository.upsertSessions(
            sessionsToInsert = emptyList(),
            sessionsToUpdate = params.sessionList
                .filter { it.sessionStatus == SessionStatus.PLANNED }
                .map { it.copy(sessionStatus = SessionStatus.CANCELLED) }
        )
    }
}
