/*
 * Builds the test skin result view model from a Koin scope with five use cases, which cover ending
 * the session, user settings, connection state and starting the compatibility test.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.skin_compatibility.test_results.test_skin.TestSkinResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TestSkinResultViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return TestSkinResultViewModel(
            endSessionUseCase = p1.get(),
            setUserSettingsUseCase = p1.get(),
            getUserSettingsUseCase = p1.get(),
            getConnectionStateAsFlowUseCase = p1.get(),
            startSkinCompatibilityTestUseCase = p1.get()
        )
    }
}
