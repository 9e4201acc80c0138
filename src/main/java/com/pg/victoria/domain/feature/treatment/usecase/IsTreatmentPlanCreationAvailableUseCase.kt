/*
 * Decides whether another treatment plan may be created by counting current STARTUP or MAINTENANCE
 * plans from the first emission of GetTreatmentPlansUseCase and checking that the count is below
 * the given number of body parts.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import kotlinx.coroutines.flow.first

class IsTreatmentPlanCreationAvailableUseCase(
    private val getAllTreatmentPlansUseCase: GetTreatmentPlansUseCase
) : UseCase<Boolean, IsTreatmentPlanCreationAvailableUseCase.Params>() {

    data class Params(
        val numberOfBodyParts: Int
    )

    /**
     * Counts the current STARTUP or MAINTENANCE plans:
     * with 3 body parts, 2 plans gives true and 3 gives false.
     */
    override suspend fun doWork(params: Params): Boolean {
        /**
         * first() reads only one emission; size counts plans, not distinct body parts.
         */
        return getAllTreatmentPlansUseCase.execute(GetTreatmentPlansUseCase.Params(
            planStatusList = listOf(TreatmentPlanStatus.STARTUP, TreatmentPlanStatus.MAINTENANCE )
        )).first().map { it.bodyPart }.size < params.numberOfBodyParts
    }
}
