/*
 * Supplies a Koin view-model definition that builds the coming-soon device selector view model
 * with no dependencies, so the scope and parameters go unused.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.device_selector.coming_soon.DeviceSelectorComingSoonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceSelectorComingSoonViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return DeviceSelectorComingSoonViewModel()
    }
}
