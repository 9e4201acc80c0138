/*
 * Builds a GetFullTreatmentPlansUseCase for Koin from the TreatmentRepository found in the given
 * scope, ignoring the ParametersHolder argument and returning a new instance on each call.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetFullTreatmentPlansUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFullTreatmentPlansUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return GetFullTreatmentPlansUseCase(treatmentRepository)
    }
}
