package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import kotlinx.coroutines.flow.first

/**
 * Finds the sessions of the active plans that were missed; the repository reschedules them.
 * Returns each detection with its plan as it was before, or nothing while signed out.
 */
class DetectSkippedSessionsUseCase(
    private val isSignedInUseCase: IsSignedInUseCase,
    private val getFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase,
    private val treatmentRepository: TreatmentRepository
) : NoParamUseCase<List<Pair<FullTreatmentPlan, SkipSessionDetection>>>() {

    override suspend fun doWork(params: Unit): List<Pair<FullTreatmentPlan, SkipSessionDetection>> {
        if (!isSignedInUseCase.executeNoParams()) return emptyList()
        val plans = getFullTreatmentPlansUseCase.execute(GetFullTreatmentPlansUseCase.Params()).first()
        return treatmentRepository.getSkippedSessions().mapNotNull { detection ->
            plans.firstOrNull { it.treatmentPlan.planId == detection.planId }?.let { it to detection }
        }
    }
}
