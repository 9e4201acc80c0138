/*
 * Constructs a GetFullTreatmentPlanUseCase whose only dependency, the TreatmentRepository, comes
 * from the Koin scope passed to invoke. No call-site parameters are read.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlanUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetFullTreatmentPlanUseCaseFactory : Function2<Scope, ParametersHolder, GetFullTreatmentPlanUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFullTreatmentPlanUseCase {
        // Throws if no TreatmentRepository is registered.
        val treatmentRepository: TreatmentRepository = scope.get()
        return GetFullTreatmentPlanUseCase(treatmentRepository)
    }

}
