/*
 * Produces a GetSessionPairsUseCase wired to the TreatmentRepository resolved from the Koin scope.
 * It asks for the same repository type as the other treatment use case factories in this package.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.GetSessionPairsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSessionPairsUseCaseFactory: Function2<Scope, ParametersHolder, GetSessionPairsUseCase>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetSessionPairsUseCase {
        val treatmentRepository: TreatmentRepository = scope.get()
        return GetSessionPairsUseCase(treatmentRepository)
    }

}
