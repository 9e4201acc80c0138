/*
 * Creates a DeviceSelectorViewModel for Koin by resolving its one use case from the scope passed
 * in. The injection parameters are accepted so the class fits the definition signature, but they
 * are never read.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.feature.device_selector.DeviceSelectorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [DeviceSelectorViewModel].
 */
internal class DeviceSelectorViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {

        // Koin throws here if it cannot resolve a SetSelectedDeviceModelUseCase, so no view model
        // is built.
        val setSelectedDeviceModel = scope.get<SetSelectedDeviceModelUseCase>()

        return DeviceSelectorViewModel(setSelectedDeviceModel)
    }
}
