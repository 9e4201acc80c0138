/*
 * Creates a LogInUseCase from three collaborators resolved from the Koin scope: the auth
 * repository, the user settings repository and SynchronizeAllDataUseCase.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.LogInUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.SynchronizeAllDataUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogInUseCaseFactory : Function2<Scope, ParametersHolder, LogInUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LogInUseCase {
        val authRepository: AuthRepository = scope.get()
        val userSettingsRepository: UserSettingsRepository = scope.get()
        // This use case's own dependencies must also be defined in Koin, or get throws before
        // LogInUseCase is built.
        val synchronizeAllDataUseCase: SynchronizeAllDataUseCase= scope.get()
        return LogInUseCase(authRepository, userSettingsRepository, synchronizeAllDataUseCase)
    }

}
