/*
 * Builds a GetRootCaUseCase around the AuthRepository resolved from the Koin scope. The
 * ParametersHolder is not used, so the result depends only on what the scope provides.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.GetRootCaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRootCaUseCaseFactory : Function2<Scope, ParametersHolder, GetRootCaUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRootCaUseCase {
        val authRepository : AuthRepository = scope.get()
        return GetRootCaUseCase(authRepository)
    }

}
