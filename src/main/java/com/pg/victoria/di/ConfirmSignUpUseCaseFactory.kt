/*
 * Builds a new ConfirmSignUpUseCase from a Koin scope on each call, resolving all five of its
 * dependencies by type with scope.get().
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.ConfirmSignUpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfirmSignUpUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The caller's parameters are ignored, and scope.get() throws if any dependency has no
        // definition.
        return ConfirmSignUpUseCase(
            analyticsRepository = scope.get(),
            authRepository = scope.get(),
            logInUseCase = scope.get(),
            getUserSettingsUseCase = scope.get(),
            setUserSettingsUseCase = scope.get(),
        )
    }
}
