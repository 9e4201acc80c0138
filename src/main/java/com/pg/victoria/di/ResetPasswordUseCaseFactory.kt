/*
 * Provides Koin with a ResetPasswordUseCase built on the AuthRepository resolved from the given
 * scope, constructing a new instance each time it is invoked.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.ResetPasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetPasswordUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPasswordUseCase {
        val authRepository = scope.get<AuthRepository>()

        return ResetPasswordUseCase(authRepository)
    }
}
