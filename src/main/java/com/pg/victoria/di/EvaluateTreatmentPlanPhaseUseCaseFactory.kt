/*
 * Builds an EvaluateTreatmentPlanPhaseUseCase on each call, taking a treatment repository and an
 * hmm repository from the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EvaluateTreatmentPlanPhaseUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each scope.get() infers its type from the constructor parameter.
        return EvaluateTreatmentPlanPhaseUseCase(
            treatmentRepository = scope.get(),
            hmmRepository = scope.get(),
        )
    }
}
