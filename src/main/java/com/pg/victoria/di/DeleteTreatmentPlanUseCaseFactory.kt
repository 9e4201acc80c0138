/*
 * Creates a DeleteTreatmentPlanUseCase on each call, taking its treatment repository from the
 * given Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.DeleteTreatmentPlanUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteTreatmentPlanUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The ParametersHolder argument goes unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return DeleteTreatmentPlanUseCase(
            treatmentRepository = scope.get(),
        )
    }
}
