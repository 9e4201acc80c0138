/*
 * Creates a FetchUserSettingsUseCase backed by the UserSettingsRepository found in the given
 * scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchUserSettingsUseCaseFactory : (Scope, ParametersHolder) -> FetchUserSettingsUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchUserSettingsUseCase {
        // The explicit type picks which definition scope.get resolves; if none is registered, Koin
        // throws rather than returning null.
        val userSettingsRepository: UserSettingsRepository = scope.get()
        return FetchUserSettingsUseCase(repository = userSettingsRepository)
    }
}
