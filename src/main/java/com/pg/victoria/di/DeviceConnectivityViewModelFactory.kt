/*
 * Builds the device connectivity view model by fetching its three use case dependencies from the
 * given Koin scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.settings.device_connectivity.DeviceConnectivityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceConnectivityViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Every invoke builds a new view model, and the scope decides whether the use cases inside
        // it are shared.
        return DeviceConnectivityViewModel(
            connectToStoredDeviceUseCase = p1.get(),
            getIplDeviceWifiStateUseCase = p1.get(),
            getBluetoothConnectionStateAsFlowUseCase = p1.get()
        )
    }
}
