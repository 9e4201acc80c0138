/*
 * Builds the plan phase switch view model purely from caller values, resolving nothing from the
 * Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch.TreatmentPlanPhaseSwitchViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TreatmentPlanPhaseSwitchViewModelFactory : (Scope, ParametersHolder) -> TreatmentPlanPhaseSwitchViewModel {

    /**
     * Index 0 must hold the plan update reason and index 1 the body part.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = TreatmentPlanPhaseSwitchViewModel(
        planUpdateReason = parameters[0],
        bodyPart = parameters[1]
    )

    companion object {
        val instance = TreatmentPlanPhaseSwitchViewModelFactory()
    }
}
