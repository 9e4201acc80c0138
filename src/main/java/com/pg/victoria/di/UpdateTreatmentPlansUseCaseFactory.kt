/*
 * Creates an UpdateTreatmentPlansUseCase on each call, taking its treatment repository from the
 * given Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.UpdateTreatmentPlansUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateTreatmentPlansUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Invocation parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return UpdateTreatmentPlansUseCase(
            treatmentRepository = scope.get(),
        )
    }
}
