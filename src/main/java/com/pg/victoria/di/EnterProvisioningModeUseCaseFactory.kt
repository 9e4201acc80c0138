/*
 * Builds an EnterProvisioningModeUseCase from a controller and a stored-device use case, both
 * taken from the supplied scope by the constructor's parameter types.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.EnterProvisioningModeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnterProvisioningModeUseCaseFactory : (Scope, ParametersHolder) -> EnterProvisioningModeUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EnterProvisioningModeUseCase {
        return EnterProvisioningModeUseCase(
            controller = scope.get(),
            getStoredVictoriaDeviceUseCase = scope.get(),
        )
    }
}
