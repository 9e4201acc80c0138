/*
 * Gives Koin a GetDeviceProvisionUseCase, built around a DeviceSetupRepository that is resolved
 * from the scope each time invoke runs.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.device_setup.repository.DeviceSetupRepository
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceProvisionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetDeviceProvisionUseCaseFactory : Function2<Scope, ParametersHolder, GetDeviceProvisionUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetDeviceProvisionUseCase {
        // The declared type decides which definition the reified get returns.
        val deviceSetupRepository: DeviceSetupRepository = scope.get()
        return GetDeviceProvisionUseCase(deviceSetupRepository)
    }

}
