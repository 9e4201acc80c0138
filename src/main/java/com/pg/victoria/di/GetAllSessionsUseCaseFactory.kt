/*
 * Builds a GetAllSessionsUseCase from the TreatmentRepository resolved out of the Koin scope p1.
 * The ParametersHolder p2 is never read, so callers pass no arguments.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.GetAllSessionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAllSessionsUseCaseFactory : Function2<Scope, ParametersHolder, GetAllSessionsUseCase>{
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetAllSessionsUseCase {
        val treatmentRepository: TreatmentRepository = p1.get()
        return GetAllSessionsUseCase(treatmentRepository)
    }

}
