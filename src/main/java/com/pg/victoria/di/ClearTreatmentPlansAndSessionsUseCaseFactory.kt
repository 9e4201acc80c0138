/*
 * Builds a ClearTreatmentPlansAndSessionsUseCase for Koin: invoke resolves the TreatmentRepository
 * from the scope it is given and passes it to the constructor, so each call returns a fresh use
 * case.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.screen_guide.usecase.ClearTreatmentPlansAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClearTreatmentPlansAndSessionsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearTreatmentPlansAndSessionsUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return ClearTreatmentPlansAndSessionsUseCase(treatmentRepository)
    }
}
