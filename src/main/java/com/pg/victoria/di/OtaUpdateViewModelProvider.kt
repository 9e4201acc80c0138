/*
 * Builds an OtaUpdateViewModel for Koin from three use cases: one that starts collecting OTA
 * status, one that connects to the stored device and one that observes BLE connection state.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.ota.StartCollectingOtaStatusUseCase
import com.pg.victoria.feature.ota.download_and_install.OtaUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [OtaUpdateViewModel].
 */
internal class OtaUpdateViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * Dependencies are resolved again on every call, and the parameters holder is never read
     * directly.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val startCollectingOtaStatus = scope.get<StartCollectingOtaStatusUseCase>()
        val connectToStoredDevice = scope.get<ConnectToStoredDeviceUseCase>()
        val observeBle = scope.get<ObserveBleConnectionStateUseCase>()
        return OtaUpdateViewModel(startCollectingOtaStatus, connectToStoredDevice, observeBle)
    }
}
