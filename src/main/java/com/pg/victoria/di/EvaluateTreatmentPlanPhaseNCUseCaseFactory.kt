/*
 * Creates an EvaluateTreatmentPlanPhaseNCUseCase on each call, taking its treatment repository
 * from the given Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseNCUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It has the (Scope, ParametersHolder) shape of a Koin definition, and it returns the instance
 * typed as Any.
 */
class EvaluateTreatmentPlanPhaseNCUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return EvaluateTreatmentPlanPhaseNCUseCase(
            treatmentRepository = scope.get(),
        )
    }
}
