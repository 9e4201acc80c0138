/*
 * Builds an ObserveBleConnectionStateUseCase for Koin around the BluetoothController resolved from
 * the given scope; the ParametersHolder is not used, and each call yields a separate instance.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObserveBleConnectionStateUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveBleConnectionStateUseCase {
        val bleController = scope.get<BluetoothController>()

        return ObserveBleConnectionStateUseCase(bleController)
    }
}
