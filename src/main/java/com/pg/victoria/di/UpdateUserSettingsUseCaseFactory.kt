/*
 * Creates an UpdateUserSettingsUseCase backed by the UserSettingsRepository found in the given
 * scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateUserSettingsUseCaseFactory : (Scope, ParametersHolder) -> UpdateUserSettingsUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateUserSettingsUseCase {
        // The declared type selects the repository definition; Koin throws if the scope cannot
        // supply one.
        val userSettingsRepository: UserSettingsRepository = scope.get()
        return UpdateUserSettingsUseCase(repository = userSettingsRepository)
    }
}
