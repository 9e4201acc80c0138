/*
 * Builds a MeasureSkinToneUseCase from a controller and the stored-device use case, both resolved
 * from the given scope; call parameters are ignored.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.MeasureSkinToneUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeasureSkinToneUseCaseFactory : (Scope, ParametersHolder) -> MeasureSkinToneUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MeasureSkinToneUseCase {
        return MeasureSkinToneUseCase(
            controller = scope.get(),
            storedVictoriaDeviceUseCase = scope.get(),
        )
    }
}
