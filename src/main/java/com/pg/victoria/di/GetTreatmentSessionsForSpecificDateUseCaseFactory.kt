/*
 * Constructs a GetTreatmentSessionsForSpecificDateUseCase whose only collaborator is another use
 * case, GetFullTreatmentPlansUseCase, rather than a repository.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentSessionsForSpecificDateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTreatmentSessionsForSpecificDateUseCaseFactory : Function2<Scope, ParametersHolder, GetTreatmentSessionsForSpecificDateUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetTreatmentSessionsForSpecificDateUseCase {
        // Resolving this use case also resolves whatever its own Koin definition needs, so that
        // definition must be registered too.
        val getFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase = scope.get()
        return GetTreatmentSessionsForSpecificDateUseCase(getFullTreatmentPlansUseCase)
    }

}
