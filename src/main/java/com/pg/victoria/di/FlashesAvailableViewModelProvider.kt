/*
 * Creates a FlashesAvailableViewModel for Koin from the device-info use case resolved in the given
 * scope, without reading the parameters holder.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceInfoUseCase
import com.pg.victoria.feature.settings.flashes_available.FlashesAvailableViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [FlashesAvailableViewModel].
 */
internal class FlashesAvailableViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * Runs once per view model creation, so every call returns a new instance wired to whatever
     * the scope supplies at that moment.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val deviceInfoUseCase = scope.get<GetDeviceInfoUseCase>()

        return FlashesAvailableViewModel(deviceInfoUseCase)
    }
}
