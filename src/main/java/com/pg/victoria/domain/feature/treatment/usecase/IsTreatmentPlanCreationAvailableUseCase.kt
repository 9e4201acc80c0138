package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import kotlinx.coroutines.flow.toList

class IsTreatmentPlanCreationAvailableUseCase(
    private val getAllTreatmentPlansUseCase: GetTreatmentPlansUseCase
) : UseCase<Boolean, IsTreatmentPlanCreationAvailableUseCase.Params>() {

    data class Params(
        val numberOfBodyParts: Int
    )

    /**
     * Suspends until the upstream flow completes. Counts collected STARTUP or MAINTENANCE plans:
     * with 3 body parts, 2 plans gives true and 3 gives false.
     */
    override suspend fun doWork(params: Params): Boolean {
        return getAllTreatmentPlansUseCase.execute(GetTreatmentPlansUseCase.Params(
            planStatusList = listOf(TreatmentPlanStatus.STARTUP, TreatmentPlanStatus.MAINTENANCE )
        )).toList().map { it.bodyPart }.size < params.numberOfBodyParts
    }
}
