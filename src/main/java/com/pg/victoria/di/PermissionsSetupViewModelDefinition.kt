/*
 * Koin definition for the permissions setup view model, whose single dependency, the
 * Bluetooth-and-location availability delegate, is looked up in the scope passed to invoke.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PermissionsSetupViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return PermissionsSetupViewModel(
            bluetoothAndLocationAvailabilityDelegate = scope.get(),
        )
    }
}
