/*
 * Creates the test-skin-finished view model and passes it only the user settings use case,
 * resolved from the Koin scope by declared type.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.skin_compatibility.test_results.test_finished.TestSkinFinishedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TestSkinFinishedViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return TestSkinFinishedViewModel(
            getUserSettingsUseCase = p1.get()
        )
    }
}
