/*
 * Creates a ConnectToStoredDeviceUseCase from two dependencies found in the caller's Koin scope:
 * the BluetoothController and GetStoredVictoriaDeviceUseCase.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConnectToStoredDeviceUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectToStoredDeviceUseCase {
        // Koin's get throws when the scope has no definition for the type, so a missing binding
        // fails here before any use case exists.
        val controller = scope.get<BluetoothController>()
        val storedDeviceUseCase = scope.get<GetStoredVictoriaDeviceUseCase>()

        return ConnectToStoredDeviceUseCase(
            controller,
            storedDeviceUseCase,
        )
    }
}
