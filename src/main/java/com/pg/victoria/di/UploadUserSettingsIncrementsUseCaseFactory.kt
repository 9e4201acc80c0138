/*
 * Creates an UploadUserSettingsIncrementsUseCase on each call, taking the user settings repository
 * from the given Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.synchronization.usecase.UploadUserSettingsIncrementsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadUserSettingsIncrementsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Invocation parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return UploadUserSettingsIncrementsUseCase(
            userSettingsRepository = scope.get(),
        )
    }
}
