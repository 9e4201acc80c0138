/*
 * Builds a ProvisionDeviceUseCase from a controller and the stored-device use case, both resolved
 * from the supplied scope by parameter type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisionDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvisionDeviceUseCaseFactory : (Scope, ParametersHolder) -> ProvisionDeviceUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProvisionDeviceUseCase {
        return ProvisionDeviceUseCase(
            controller = scope.get(),
            getStoredVictoriaDeviceUseCase = scope.get(),
        )
    }
}
