/*
 * Builds the app landing view model from a Koin scope, and has the scope-plus-parameters shape
 * that Koin uses for definitions.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.app_landing.AppLandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppLandingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Each get call looks up the declared type of its constructor parameter, so Koin throws
        // here if that type has no definition in the scope.
        return AppLandingViewModel(
            setLandingAsDoneUseCase = p1.get(),
            setLandingDoneUseCaseNC = p1.get(),
            setSelectedDeviceModelUseCase = p1.get(),
            getUserSettingsUseCase = p1.get(),
            setUserSettingsUseCase = p1.get(),
            getSelectedDeviceModelUseCase = p1.get()
        )
    }
}
