/*
 * Builds a ListenForIncrementsChangesUseCase on each call, taking the user settings and treatment
 * repositories from the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.synchronization.usecase.ListenForIncrementsChangesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ListenForIncrementsChangesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The parameters are unused; a missing definition makes scope.get() throw.
        return ListenForIncrementsChangesUseCase(
            userSettingsRepository = scope.get(),
            treatmentRepository = scope.get(),
        )
    }
}
