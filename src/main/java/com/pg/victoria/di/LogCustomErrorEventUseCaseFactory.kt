/*
 * Gives Koin a function that constructs a LogCustomErrorEventUseCase around the analytics
 * repository from the scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.LogCustomErrorEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class LogCustomErrorEventUseCaseFactory : Function2<Scope, ParametersHolder, LogCustomErrorEventUseCase> {
    /**
     * Every invocation produces a separate use case object.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        LogCustomErrorEventUseCase(
            analyticsRepository = factory.get(),
        )
}
