/*
 * Re-evaluates the phase of each treatment plan that reports itself finished. It reads the device
 * category once from user settings, takes one snapshot of the full plans, and for each finished
 * plan, in list order, calls the non-connected evaluator or the other evaluator with the plan id
 * and its last session's id.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class UpdateFinishedPlansUseCase(
    private val getFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase,
    private val evaluateTreatmentPlanPhaseUseCase: EvaluateTreatmentPlanPhaseUseCase,
    private val evaluateTreatmentPlanPhaseNCUseCase: EvaluateTreatmentPlanPhaseNCUseCase,
    private val userSettingsUseCase: FetchUserSettingsUseCase
    ) : NoParamUseCase<Unit>() {

    override suspend fun doWork(params: Unit) {
        // Only the first emitted settings value is read; with no emission, no device type or no
        // category the result is null, which sends every finished plan to the else branch below.
        val deviceCategory = userSettingsUseCase
            .executeNoParams()
            .firstOrNull()
            ?.deviceType?.category

        // Plans keep the default STARTUP and MAINTENANCE statuses with sessions limited to PLANNED
        // and DONE; first() waits for one emission and throws if the stream completes empty.
        getFullTreatmentPlansUseCase
            .execute(GetFullTreatmentPlansUseCase.Params(sessionStatusList = listOf(SessionStatus.PLANNED, SessionStatus.DONE)))
            .first()
            .forEach { fullTreatmentPlan ->
                if (fullTreatmentPlan.hasBeenFinished()) {
                    if (deviceCategory == DeviceCategory.NON_CONNECTED) {
                        evaluateTreatmentPlanPhaseNCUseCase.execute(
                            EvaluateTreatmentPlanPhaseNCUseCase.Params(
                                planId = fullTreatmentPlan.treatmentPlan.planId,
                                sessionId = fullTreatmentPlan.findLastSessionData().sessionId
                            )
                        )
                    } else {
                        // The evaluator's result is used only for the console message below.
                        val fpModelMsg = evaluateTreatmentPlanPhaseUseCase.execute(
                            EvaluateTreatmentPlanPhaseUseCase.Params(
                                treatedPlanId = fullTreatmentPlan.treatmentPlan.planId,
                                treatedSessionId = fullTreatmentPlan.findLastSessionData().sessionId
                            )
                        )
                        println("Treatment plan ${fullTreatmentPlan.treatmentPlan.bodyPart.name} has been updated by HMM with reason $fpModelMsg")
                    }
                }
            }
    }

}
