/*
 * Supplies Koin with a DetectSessionsToSkipUseCase built around the TreatmentRepository from the
 * given scope; the ParametersHolder argument is not read, so callers cannot pass values in.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.DetectSessionsToSkipUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DetectSessionsToSkipUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DetectSessionsToSkipUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return DetectSessionsToSkipUseCase(treatmentRepository)
    }
}
