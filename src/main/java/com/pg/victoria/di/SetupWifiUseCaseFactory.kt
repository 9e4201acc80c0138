/*
 * Builds a SetupWifiUseCase from six scope lookups: the controller, stored-device, user-settings,
 * set-user-settings, Wi-Fi list and last-connected SSID use cases.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.SetupWifiUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Marked internal, so only code in the same module can create or register it.
 */
internal class SetupWifiUseCaseFactory : (Scope, ParametersHolder) -> SetupWifiUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetupWifiUseCase {
        return SetupWifiUseCase(
            controller = scope.get(),
            getStoredVictoriaDeviceUseCase = scope.get(),
            userSettingsUseCase = scope.get(),
            setUserSettingsUseCase = scope.get(),
            wifiListUseCase = scope.get(),
            lastConnectedWifiSsidUseCase = scope.get()
        )
    }
}
