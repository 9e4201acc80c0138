/*
 * Gives Koin an IsVictoriaDeviceProvisionedUseCase built on a StoredDeviceController from the
 * scope. Unlike most factories here, it depends on a controller rather than a repository or
 * another use case.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsVictoriaDeviceProvisionedUseCaseFactory : Function2<Scope, ParametersHolder, IsVictoriaDeviceProvisionedUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): IsVictoriaDeviceProvisionedUseCase {
        val storedDeviceController: StoredDeviceController = scope.get()

        return IsVictoriaDeviceProvisionedUseCase(storedDeviceController)
    }

}
