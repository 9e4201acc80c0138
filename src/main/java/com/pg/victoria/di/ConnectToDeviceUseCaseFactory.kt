/*
 * Creates a ConnectToDeviceUseCase whose only dependency, the controller, is looked up in the
 * given Koin scope; any call parameters are ignored.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConnectToDeviceUseCaseFactory : (Scope, ParametersHolder) -> ConnectToDeviceUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectToDeviceUseCase {
        return ConnectToDeviceUseCase(
            controller = scope.get(),
        )
    }
}
