/*
 * Assembles a GetWifiListUseCase from a BluetoothController and a GetStoredVictoriaDeviceUseCase,
 * each taken from the given scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetWifiListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetWifiListUseCaseFactory : (Scope, ParametersHolder) -> GetWifiListUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetWifiListUseCase {
        // Both dependencies are resolved before construction, so a missing definition fails here;
        // the local variable types decide which definitions are fetched.
        val bluetoothController: BluetoothController = scope.get()
        val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase = scope.get()
        return GetWifiListUseCase(
            controller = bluetoothController,
            storedVictoriaDeviceUseCase = getStoredVictoriaDeviceUseCase
        )
    }
}
