/*
 * Recomputes a treatment plan for a treated session. The repository builds the update data and
 * calls back into the predictor with an observation sequence. When data comes back, the plan is
 * saved, its sessions are replaced, stale sessions are deleted and the update reason is returned.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.ModelPredictor
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import java.util.UUID

class EvaluateTreatmentPlanPhaseUseCase(
    private val treatmentRepository: TreatmentRepository,
    private val hmmRepository: ModelPredictor
) : UseCase<TreatmentPlanUpdateReason?, EvaluateTreatmentPlanPhaseUseCase.Params>() {

    data class Params(val treatedPlanId: UUID, val treatedSessionId: UUID)

    override suspend fun doWork(params: Params): TreatmentPlanUpdateReason? {
        /**
         * A null result from the repository skips every write, and doWork then returns null.
         */
        return treatmentRepository
            .updateTreatmentPlanWithPrediction(
                treatedPlanId = params.treatedPlanId,
                treatedSessionId = params.treatedSessionId,
                computeModelPrediction = { sequence ->
                    hmmRepository.predictFromObservations(sequence)
                }
            )?.let { treatmentPlanUpdateData ->
                treatmentRepository.updateTreatmentPlans(listOf(treatmentPlanUpdateData.treatmentPlan))
                // The plan update, session replacement and deletion run one after another as
                // separate repository calls.
                treatmentRepository.replaceSessions(treatmentPlanUpdateData.sessionsToCreate)
                treatmentRepository.deleteSessionsByIds(treatmentPlanUpdateData.sessionsToDelete)
                treatmentPlanUpdateData.reason
            }
    }
}
