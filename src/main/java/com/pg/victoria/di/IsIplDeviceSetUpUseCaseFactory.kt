/*
 * Builds an IsIplDeviceSetUpUseCase from two use cases resolved from the Koin scope,
 * IsVictoriaDeviceProvisionedUseCase and CheckStoredDeviceBondingUseCase. They are passed to the
 * constructor in that order.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CheckStoredDeviceBondingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsIplDeviceSetUpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsIplDeviceSetUpUseCaseFactory : Function2<Scope, ParametersHolder, IsIplDeviceSetUpUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): IsIplDeviceSetUpUseCase {
        // If that type is registered through IsVictoriaDeviceProvisionedUseCaseFactory, this get
        // also resolves a StoredDeviceController.
        val isVictoriaDeviceProvisionedUseCase: IsVictoriaDeviceProvisionedUseCase = p1.get()
        val checkStoredDeviceBondingUseCase: CheckStoredDeviceBondingUseCase = p1.get()
        return IsIplDeviceSetUpUseCase(isVictoriaDeviceProvisionedUseCase, checkStoredDeviceBondingUseCase)
    }
}
