/*
 * Creates an ObserveBluetoothStateUseCase on each call, with the bluetooth repository taken from
 * the given Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.ota.ObserveBluetoothStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObserveBluetoothStateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Invocation parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ObserveBluetoothStateUseCase(
            bluetoothRepository = scope.get(),
        )
    }
}
