/*
 * Creates a SetUserPreregistrationResearchAndDataConsentUseCase and gives it the analytics
 * repository that Koin resolves from the scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationResearchAndDataConsentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class SetUserPreregistrationResearchAndDataConsentUseCaseFactory : Function2<Scope, ParametersHolder, SetUserPreregistrationResearchAndDataConsentUseCase> {
    /**
     * As a Function2 of scope and parameters, this class fits wherever Koin expects a definition
     * lambda.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        SetUserPreregistrationResearchAndDataConsentUseCase(
            analyticsRepository = factory.get(),
        )
}
