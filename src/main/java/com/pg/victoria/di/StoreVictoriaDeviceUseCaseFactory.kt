/*
 * Creates a StoreVictoriaDeviceUseCase around a repository resolved from the given Koin scope;
 * call parameters are ignored.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StoreVictoriaDeviceUseCaseFactory : (Scope, ParametersHolder) -> StoreVictoriaDeviceUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoreVictoriaDeviceUseCase {
        return StoreVictoriaDeviceUseCase(
            repository = scope.get(),
        )
    }
}
