/*
 * Builds a CompleteProvisioningModeUseCase from a controller and a stored-device use case, both
 * resolved from the given Koin scope by the constructor's declared parameter types.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.CompleteProvisioningModeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompleteProvisioningModeUseCaseFactory : (Scope, ParametersHolder) -> CompleteProvisioningModeUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CompleteProvisioningModeUseCase {
        // The parameters holder is never read, so any values passed at injection time have no
        // effect.
        return CompleteProvisioningModeUseCase(
            controller = scope.get(),
            getStoredVictoriaDeviceUseCase = scope.get(),
        )
    }
}
