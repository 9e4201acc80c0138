/*
 * Builds a GetUxCamStatusUseCase from the user settings dependency found in the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.GetUxCamStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class GetUxCamStatusUseCaseFactory : Function2<Scope, ParametersHolder, GetUxCamStatusUseCase> {
    /**
     * The lookup type is taken from the constructor's parameter.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        GetUxCamStatusUseCase(
            userSettingsUseCase = factory.get(),
        )
}
