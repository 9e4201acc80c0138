/*
 * Supplies a ScreenGuideViewModel to Koin; its constructor takes no arguments, so nothing is
 * resolved from the scope and each call returns a new instance.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.screen_guide.screen_guide.ScreenGuideViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ScreenGuideViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        ScreenGuideViewModel()
}
