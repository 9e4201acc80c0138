/*
 * Builds the developer screen guide view model from a Koin scope, passing a context and eight use
 * cases for BLE debug flags, clearing local data, logout and content environment settings.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.screen_guide.screen_guide_development.ScreenGuideDevViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScreenGuideDevViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The context comes from the same scope as the use cases, so it must be registered there.
        return ScreenGuideDevViewModel(
            context = p1.get(),
            isBleDebugEnabledUseCase = p1.get(),
            setBleDebugEnabledUseCase = p1.get(),
            clearTreatmentPlansAndSessions = p1.get(),
            logoutUserUseCase = p1.get(),
            logoutWithoutClearingLocalData = p1.get(),
            getContentfulEnvironmentUseCase = p1.get(),
            setContentfulEnvironmentUseCase = p1.get(),
            clearLocallyCachedMediaContentUseCase = p1.get()
        )
    }
}
