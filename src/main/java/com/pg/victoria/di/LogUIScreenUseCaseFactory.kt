/*
 * Gives Koin a constructor call for LogUIScreenUseCase, taking the analytics repository from the
 * scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.LogUIScreenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class LogUIScreenUseCaseFactory: Function2<Scope, ParametersHolder, LogUIScreenUseCase> {
    /**
     * get() throws if no definition matches the parameter type.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        LogUIScreenUseCase(
            analyticsRepository = factory.get(),
        )
}
