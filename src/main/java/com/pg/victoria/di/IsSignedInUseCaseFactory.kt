/*
 * Creates an IsSignedInUseCase over the AuthRepository held in the scope; SignUpUseCaseFactory
 * resolves the same type, so both depend on how that type is registered.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsSignedInUseCaseFactory : (Scope, ParametersHolder) -> IsSignedInUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsSignedInUseCase {
        val authRepository: AuthRepository = scope.get()
        return IsSignedInUseCase(authRepository = authRepository)
    }
}
