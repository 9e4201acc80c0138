/*
 * Creates a GetScreenContentUseCase on each call with a repository taken from the Koin scope.
 * GetContentSynchronizationStatusUseCaseFactory also needs this use case.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetScreenContentUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetScreenContentUseCase(
            repository = scope.get(),
        )
    }
}
