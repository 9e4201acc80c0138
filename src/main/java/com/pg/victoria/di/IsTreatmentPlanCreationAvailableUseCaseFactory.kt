/*
 * Creates an IsTreatmentPlanCreationAvailableUseCase for Koin; it depends on another use case,
 * GetTreatmentPlansUseCase, rather than a repository, so that use case must be resolvable in the
 * same scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.IsTreatmentPlanCreationAvailableUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsTreatmentPlanCreationAvailableUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsTreatmentPlanCreationAvailableUseCase {
        val getTreatmentPlansUseCase = scope.get<GetTreatmentPlansUseCase>()

        return IsTreatmentPlanCreationAvailableUseCase(getTreatmentPlansUseCase)
    }
}
