/*
 * Provides Koin with a StartCollectingIplDeviceSessionIdChangesUseCase wired to the
 * BluetoothController and GetStoredVictoriaDeviceUseCase from the supplied scope, with a new
 * instance created on every call.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceSessionIdChangesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The internal modifier limits use of this factory to code in the same module.
 */
internal class StartCollectingIplDeviceSessionIdChangesUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartCollectingIplDeviceSessionIdChangesUseCase {
        val controller = scope.get<BluetoothController>()
        val storedVictoriaDeviceUseCase = scope.get<GetStoredVictoriaDeviceUseCase>()

        return StartCollectingIplDeviceSessionIdChangesUseCase(
            controller,
            storedVictoriaDeviceUseCase,
        )
    }
}
