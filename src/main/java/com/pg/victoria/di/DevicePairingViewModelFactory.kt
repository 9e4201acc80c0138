/*
 * Assembles the device pairing view model from four Bluetooth use cases and the sensor state
 * delegate, all resolved from the Koin scope, without reading call parameters. Each dependency is
 * first fetched into a typed local, and that declared type is what Koin resolves.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel

import com.pg.victoria.domain.feature.bluetooth.usecase.DisconnectDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartDevicePairingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.feature.common.delegation.SensorStateDelegate
import com.pg.victoria.feature.device_setup.device_pairing.DevicePairingViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DevicePairingViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ViewModel {
        // The device observation use case is handed to the view model as its scan role.
        val observeVictoriaDeviceUseCase: ObserveVictoriaDeviceUseCase = scope.get()
        val storeVictoriaDeviceUseCase: StoreVictoriaDeviceUseCase = scope.get()
        val disconnectDeviceUseCase: DisconnectDeviceUseCase = scope.get()
        val startDevicePairingUseCase: StartDevicePairingUseCase = scope.get()
        val sensorStateDelegate : SensorStateDelegate = scope.get()

        // Arguments are passed by name, so constructor order is irrelevant. The pairing of each
        // local to its role, such as observation to scanning, must stay as written.
        return DevicePairingViewModel(
            scanBleUseCase = observeVictoriaDeviceUseCase,
            storeDeviceUseCase = storeVictoriaDeviceUseCase,
            disconnectDeviceUseCase = disconnectDeviceUseCase,
            startDevicePairingUseCase = startDevicePairingUseCase,
            bluetoothAndLocationAvailabilityDelegate = sensorStateDelegate
        )
    }
}
