/*
 * Builds an EstablishConnectionViewModel by resolving a stored-device connect use case, a
 * running-session delegate and a BLE connection-state observer from the Koin scope. All three
 * lookups are by declared type, and a missing one makes Koin throw before construction.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.feature.first_treatment.establish_connection.EstablishConnectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EstablishConnectionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase = scope.get()
        val runningSessionDelegate: RunningSessionDelegate = scope.get()
        val observeBleConnectionStateUseCase: ObserveBleConnectionStateUseCase = scope.get()

        // The RunningSessionDelegate is passed as endRunningSessionDelegate and the
        // ObserveBleConnectionStateUseCase as getBluetoothConnectionStateAsFlowUseCase; a new
        // ViewModel is constructed on every invoke.
        return EstablishConnectionViewModel(
            connectToStoredDeviceUseCase = connectToStoredDeviceUseCase,
            endRunningSessionDelegate = runningSessionDelegate,
            getBluetoothConnectionStateAsFlowUseCase = observeBleConnectionStateUseCase,
        )
    }
}
