/*
 * Creates the OTA turn-on view model for Koin, and the scope is never queried because the
 * constructor takes no arguments.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.ota.turn_on.OtaTurnOnViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtaTurnOnViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return OtaTurnOnViewModel()
    }
}
