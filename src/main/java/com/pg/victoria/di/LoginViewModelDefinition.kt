/*
 * Builds the login view model for Koin by resolving all five constructor dependencies from the
 * scope, each by its inferred type; the ParametersHolder is never read.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.login.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = LoginViewModel(
        logInUseCase = scope.get(),
        getUserSettingsUseCase = scope.get(),
        resendCodeUseCase = scope.get(),
        identifyUserUseCase = scope.get(),
        isInternetAvailableDelegate = scope.get(),
    )
}
