/*
 * Creates a SignUpUseCase over the AuthRepository resolved from the given scope; the parameters
 * holder is not used.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.SignUpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SignUpUseCaseFactory : (Scope, ParametersHolder) -> SignUpUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignUpUseCase {
        val authRepository: AuthRepository = scope.get()
        return SignUpUseCase(authRepository = authRepository)
    }
}
