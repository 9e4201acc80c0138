/*
 * Builds the registration view model for Koin from three scoped dependencies: the
 * internet-availability delegate plus use cases that read and set content synchronization.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.registration.registration.RegistrationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RegistrationViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = RegistrationViewModel(
        isInternetAvailableDelegate = scope.get(),
        getContentSynchronizationStatusUseCase = scope.get(),
        setContentSynchronizationUseCase = scope.get(),
    )
}
