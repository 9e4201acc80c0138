/*
 * Builds a StartCollectingIplDeviceHeadChangesUseCase for Koin by resolving the
 * BluetoothController and GetStoredVictoriaDeviceUseCase from the given scope and passing them to
 * the constructor in that order.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceHeadChangesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Declared internal, which keeps the factory visible only within its module.
 */
internal class StartCollectingIplDeviceHeadChangesUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartCollectingIplDeviceHeadChangesUseCase {
        val controller = scope.get<BluetoothController>()
        val storedVictoriaDeviceUseCase = scope.get<GetStoredVictoriaDeviceUseCase>()

        return StartCollectingIplDeviceHeadChangesUseCase(
            controller,
            storedVictoriaDeviceUseCase,
        )
    }
}
