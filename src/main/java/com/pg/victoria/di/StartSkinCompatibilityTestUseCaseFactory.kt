/*
 * Builds a StartSkinCompatibilityTestUseCase from a controller and the stored-device use case,
 * both looked up in the supplied scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.StartSkinCompatibilityTestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartSkinCompatibilityTestUseCaseFactory : (Scope, ParametersHolder) -> StartSkinCompatibilityTestUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartSkinCompatibilityTestUseCase {
        return StartSkinCompatibilityTestUseCase(
            controller = scope.get(),
            getStoredVictoriaDeviceUseCase = scope.get(),
        )
    }
}
