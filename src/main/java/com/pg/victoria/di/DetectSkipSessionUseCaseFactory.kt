/*
 * Makes a DetectSkipSessionUseCase for Koin by resolving TreatmentRepository from the supplied
 * scope and handing it to the constructor, returning a new instance per call.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.DetectSkipSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DetectSkipSessionUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DetectSkipSessionUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return DetectSkipSessionUseCase(treatmentRepository)
    }
}
