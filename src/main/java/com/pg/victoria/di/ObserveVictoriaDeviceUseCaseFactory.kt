/*
 * Creates an ObserveVictoriaDeviceUseCase whose single controller dependency comes from the given
 * Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveVictoriaDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObserveVictoriaDeviceUseCaseFactory : (Scope, ParametersHolder) -> ObserveVictoriaDeviceUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveVictoriaDeviceUseCase {
        return ObserveVictoriaDeviceUseCase(
            controller = scope.get()
        )
    }
}
