/*
 * Builds a SettingsPersonalInfoViewModel from the use cases that fetch and update user settings
 * and one app-config use case, each resolved by type from the Koin scope passed to invoke.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.settings.personal_info.SettingsPersonalInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SettingsPersonalInfoViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        val updateUserSettingsUseCase: UpdateUserSettingsUseCase = scope.get()
        // The local is named nonBinaryGenderAllowedUseCase but is typed
        // IsCellularContentDownloadAllowedUseCase, and Koin resolves it by that declared type
        // before it is passed as isNonBinaryGenderAllowedUseCase.
        val nonBinaryGenderAllowedUseCase: IsCellularContentDownloadAllowedUseCase = scope.get()
        return SettingsPersonalInfoViewModel(
            userSettingsUseCase = fetchUserSettingsUseCase,
            setUserSettingsUseCase = updateUserSettingsUseCase,
            isNonBinaryGenderAllowedUseCase = nonBinaryGenderAllowedUseCase,
        )
    }
}
