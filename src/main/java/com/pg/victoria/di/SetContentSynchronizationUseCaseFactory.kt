/*
 * Creates a SetContentSynchronizationUseCase on each call, with its repository taken from the
 * given Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.usecase.SetContentSynchronizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetContentSynchronizationUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result is returned as Any, and the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SetContentSynchronizationUseCase(
            repository = scope.get(),
        )
    }
}
