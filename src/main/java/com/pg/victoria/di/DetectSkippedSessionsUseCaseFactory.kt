/*
 * Assembles a DetectSkippedSessionsUseCase from three dependencies resolved in the caller's Koin
 * scope: IsSignedInUseCase, GetFullTreatmentPlansUseCase and TreatmentRepository.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.DetectSkippedSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DetectSkippedSessionsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DetectSkippedSessionsUseCase {
        // All three lookups finish before the constructor runs, so if any type has no definition
        // in the scope, Koin throws and no use case is created.
        val isSignedInUseCase = scope.get<IsSignedInUseCase>()
        val getFullTreatmentPlansUseCase = scope.get<GetFullTreatmentPlansUseCase>()
        val treatmentRepository = scope.get<TreatmentRepository>()

        return DetectSkippedSessionsUseCase(
            isSignedInUseCase,
            getFullTreatmentPlansUseCase,
            treatmentRepository,
        )
    }
}
