/*
 * Supplies Koin with the welcome screen view model, built from two scoped use cases: one marks the
 * welcome screen as done and one checks whether it is.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.login.welcome.WelcomeScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WelcomeScreenViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return WelcomeScreenViewModel(
            setWelcomeScreenDoneUseCase = scope.get(),
            isWelcomeDoneUseCase = scope.get(),
        )
    }
}
