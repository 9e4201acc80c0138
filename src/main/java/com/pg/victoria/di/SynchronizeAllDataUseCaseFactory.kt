/*
 * Builds a SynchronizeAllDataUseCase on each call from four dependencies resolved by type from the
 * Koin scope, one of them the UploadDataIncrementsUseCase built by its own factory.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.synchronization.usecase.SynchronizeAllDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SynchronizeAllDataUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The ParametersHolder argument goes unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SynchronizeAllDataUseCase(
            isUserLoggedInUseCase = scope.get(),
            userSettingsRepository = scope.get(),
            treatmentRepository = scope.get(),
            uploadDataIncrementsUseCase = scope.get(),
        )
    }
}
