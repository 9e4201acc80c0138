/*
 * Gives Koin a factory for the licences view model; invoke ignores both of its arguments and
 * returns a fresh instance on each call.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.settings.licences.LicencesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LicencesViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return LicencesViewModel()
    }
}
