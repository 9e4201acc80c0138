package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import java.util.UUID

/**
 * Phase evaluation for non-connected devices: the plan moves on by its session rules alone,
 * without a model prediction. Applies the changes like [EvaluateTreatmentPlanPhaseUseCase].
 */
class EvaluateTreatmentPlanPhaseNCUseCase(
    private val treatmentRepository: TreatmentRepository
) : UseCase<TreatmentPlanUpdateReason?, EvaluateTreatmentPlanPhaseNCUseCase.Params>() {

    data class Params(val planId: UUID, val sessionId: UUID)

    override suspend fun doWork(params: Params): TreatmentPlanUpdateReason? =
        treatmentRepository.upsertTreatmentPlanStage(params.planId, params.sessionId)?.let { update ->
            treatmentRepository.updateTreatmentPlans(listOf(update.treatmentPlan))
            treatmentRepository.replaceSessions(update.sessionsToCreate)
            treatmentRepository.deleteSessionsByIds(update.sessionsToDelete)
            update.reason
        }
}
