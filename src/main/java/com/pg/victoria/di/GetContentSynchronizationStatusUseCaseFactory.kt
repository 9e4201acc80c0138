/*
 * Builds a GetContentSynchronizationStatusUseCase on each call from a Koin scope, so it depends on
 * a GetScreenContentUseCase definition being resolvable there.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.usecase.GetContentSynchronizationStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetContentSynchronizationStatusUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Both dependencies come from scope.get(), and caller parameters are ignored.
        return GetContentSynchronizationStatusUseCase(
            getScreenContentUseCase = scope.get(),
            contentManagementRepository = scope.get(),
        )
    }
}
