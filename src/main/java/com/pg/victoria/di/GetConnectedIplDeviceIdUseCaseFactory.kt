/*
 * Builds a GetConnectedIplDeviceIdUseCase by pulling a controller and the stored-device use case
 * from the Koin scope; the parameters holder goes unused.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.GetConnectedIplDeviceIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetConnectedIplDeviceIdUseCaseFactory : (Scope, ParametersHolder) -> GetConnectedIplDeviceIdUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetConnectedIplDeviceIdUseCase {
        return GetConnectedIplDeviceIdUseCase(
            controller = scope.get(),
            getStoredVictoriaDeviceUseCase = scope.get(),
        )
    }
}
