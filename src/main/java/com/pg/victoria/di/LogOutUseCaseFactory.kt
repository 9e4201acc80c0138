/*
 * Builds a LogOutUseCase for Koin, passing in the auth repository resolved from the calling scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.LogOutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class LogOutUseCaseFactory : Function2<Scope, ParametersHolder, LogOutUseCase> {
    /**
     * Each call makes a new instance.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) = LogOutUseCase(
        authRepository = factory.get(),
    )
}
