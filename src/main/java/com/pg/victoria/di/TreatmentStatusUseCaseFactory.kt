/*
 * Creates a TreatmentStatusUseCase for Koin around the TreatmentRepository resolved from the given
 * scope; the ParametersHolder argument is ignored and every call builds a new instance.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.TreatmentStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TreatmentStatusUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TreatmentStatusUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return TreatmentStatusUseCase(treatmentRepository)
    }
}
