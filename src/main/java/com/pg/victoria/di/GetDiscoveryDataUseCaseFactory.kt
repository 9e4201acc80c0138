/*
 * Creates a GetDiscoveryDataUseCase for Koin by resolving its one dependency, an AuthRepository,
 * from the scope on each call. The parameters holder is ignored.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.GetDiscoveryDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetDiscoveryDataUseCaseFactory : Function2<Scope, ParametersHolder, GetDiscoveryDataUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetDiscoveryDataUseCase {
        val authRepository : AuthRepository = scope.get()
        return GetDiscoveryDataUseCase(authRepository)
    }

}
