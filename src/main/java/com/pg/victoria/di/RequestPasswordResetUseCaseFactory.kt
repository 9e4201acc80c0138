/*
 * Supplies Koin with a RequestPasswordResetUseCase backed by the AuthRepository from the supplied
 * scope, returning a newly constructed instance on each invocation.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestPasswordResetUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestPasswordResetUseCase {
        val authRepository = scope.get<AuthRepository>()

        return RequestPasswordResetUseCase(authRepository)
    }
}
