/*
 * Creates a StatusMessageBannerViewModel for Koin from three Bluetooth use cases: observing BLE
 * connection state, connecting to the stored device and GetIplDeviceWifiStateUseCase.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetIplDeviceWifiStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [StatusMessageBannerViewModel].
 */
internal class StatusMessageBannerViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {

    /**
     * The lookups happen inline as constructor arguments, which Kotlin evaluates left to right.
     * They therefore resolve in the order observe, connect, Wi-Fi state, and the first failure
     * throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return StatusMessageBannerViewModel(
            scope.get<ObserveBleConnectionStateUseCase>(),
            scope.get<ConnectToStoredDeviceUseCase>(),
            scope.get<GetIplDeviceWifiStateUseCase>()
        )
    }
}
