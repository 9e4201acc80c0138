/*
 * Gives a live stream of full treatment plans by passing the filters held in Params to the
 * repository's observe call unchanged.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import kotlinx.coroutines.flow.Flow

class GetFullTreatmentPlansUseCase constructor(
    private val treatmentRepository: TreatmentRepository
) : UseCase<Flow<List<FullTreatmentPlan>>, GetFullTreatmentPlansUseCase.Params>() {

    /**
     * The defaults ask for STARTUP and MAINTENANCE plans, no session status filter (null) and no
     * start-range enhancement; an explicit empty list is passed on as is.
     */
    data class Params(
        val sessionStatusList: List<SessionStatus>? = null,
        val planStatusList: List<TreatmentPlanStatus> = listOf(TreatmentPlanStatus.STARTUP, TreatmentPlanStatus.MAINTENANCE),
        val shouldEnhanceSessionsWithStartRange: Boolean = false
    )

    /**
     * The Flow is returned uncollected; UpdateFinishedPlansUseCase, for one, takes a single
     * snapshot of it with first().
     */
    override suspend fun doWork(params: Params) = treatmentRepository.observeFullTreatmentPlans(
        sessionStatus = params.sessionStatusList,
        treatmentPlanStatusList = params.planStatusList,
        shouldEnhanceSessionsWithStartRange = params.shouldEnhanceSessionsWithStartRange
    )

}
