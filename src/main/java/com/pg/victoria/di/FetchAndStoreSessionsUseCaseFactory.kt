/*
 * Builds a FetchAndStoreSessionsUseCase on each call, taking the logged-in check use case and the
 * treatment repository from the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.synchronization.usecase.FetchAndStoreSessionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchAndStoreSessionsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameters argument is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return FetchAndStoreSessionsUseCase(
            isUserLoggedInUseCase = scope.get(),
            treatmentRepository = scope.get(),
        )
    }
}
