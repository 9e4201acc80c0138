/*
 * Builds a GetLastConnectedWifiSsidUseCase from two scope lookups: a bluetooth controller and the
 * stored device use case.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.GetLastConnectedWifiSsidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class GetLastConnectedWifiSsidUseCaseFactory : Function2<Scope, ParametersHolder, GetLastConnectedWifiSsidUseCase> {
    /**
     * The second argument is resolved the same way as the first, so Koin needs a definition for
     * its type as well.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        GetLastConnectedWifiSsidUseCase(
            bluetoothController = factory.get(),
            storedVictoriaDeviceUseCase = factory.get(),
        )
}
