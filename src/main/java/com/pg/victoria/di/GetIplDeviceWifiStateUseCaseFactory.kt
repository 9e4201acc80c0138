/*
 * Builds a GetIplDeviceWifiStateUseCase on each call, taking a bluetooth controller and the
 * stored-device use case from the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.GetIplDeviceWifiStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetIplDeviceWifiStateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Invocation parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetIplDeviceWifiStateUseCase(
            bluetoothController = scope.get(),
            storedVictoriaDeviceUseCase = scope.get(),
        )
    }
}
