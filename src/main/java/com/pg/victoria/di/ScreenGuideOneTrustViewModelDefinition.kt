/*
 * Koin definition that returns a new screen-guide view model on every call; it takes no
 * dependencies, so the scope and parameters go unused.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.ScreenGuideOneTrustViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScreenGuideOneTrustViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return ScreenGuideOneTrustViewModel()
    }
}
