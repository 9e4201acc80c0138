/*
 * Creates a GetStoredVictoriaDeviceUseCase around a repository resolved from the scope; the other
 * bluetooth factories here ask the scope for this use case, so one must be resolvable there.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetStoredVictoriaDeviceUseCaseFactory : (Scope, ParametersHolder) -> GetStoredVictoriaDeviceUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStoredVictoriaDeviceUseCase {
        return GetStoredVictoriaDeviceUseCase(
            repository = scope.get(),
        )
    }
}
