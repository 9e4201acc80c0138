/*
 * Creates a SetCellularContentDownloadUseCase from one dependency looked up in the given scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.usecase.SetCellularContentDownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetCellularContentDownloadUseCaseFactory : (Scope, ParametersHolder) -> SetCellularContentDownloadUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetCellularContentDownloadUseCase {
        // No argument name is given, so the value is resolved purely from the constructor's first
        // parameter type.
        return SetCellularContentDownloadUseCase(scope.get())
    }
}
