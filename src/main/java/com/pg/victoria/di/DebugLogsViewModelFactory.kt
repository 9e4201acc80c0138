/*
 * Creates the debug logs view model and passes it a log shared flow, fetched from the Koin scope
 * by its declared parameter type.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.screen_guide.debug_logs.DebugLogsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DebugLogsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return DebugLogsViewModel(
            logSharedFlow = p1.get()
        )
    }
}
