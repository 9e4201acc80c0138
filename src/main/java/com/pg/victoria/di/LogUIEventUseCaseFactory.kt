/*
 * Creates a LogUIEventUseCase by resolving the analytics repository from the Koin scope on each
 * call.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.LogUIEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class LogUIEventUseCaseFactory : Function2<Scope, ParametersHolder, LogUIEventUseCase> {
    /**
     * The repository is resolved by type alone, with no qualifier.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        LogUIEventUseCase(
            analyticsRepository = factory.get(),
        )
}
