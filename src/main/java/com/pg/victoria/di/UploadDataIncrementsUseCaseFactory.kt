/*
 * Builds an UploadDataIncrementsUseCase on each call from two upload use cases resolved in the
 * Koin scope, which the two upload factories below construct.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadDataIncrementsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * scope.get() throws if either dependency is missing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return UploadDataIncrementsUseCase(
            uploadUserSettingsIncrementsUseCase = scope.get(),
            uploadSessionsIncrementsUseCase = scope.get(),
        )
    }
}
