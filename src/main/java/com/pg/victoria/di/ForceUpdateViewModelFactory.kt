/*
 * Supplies a ForceUpdateViewModel to Koin; the ViewModel takes no constructor arguments, so
 * nothing is resolved from the scope and each invoke returns a new instance.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.force_update.ForceUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ForceUpdateViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        ForceUpdateViewModel()
}
