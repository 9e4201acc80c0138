/*
 * Creates an UploadSessionsIncrementsUseCase on each call, taking its repository from the given
 * Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.synchronization.usecase.UploadSessionsIncrementsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadSessionsIncrementsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameters argument is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return UploadSessionsIncrementsUseCase(
            repository = scope.get(),
        )
    }
}
