package com.pg.victoria.domain.feature.user_settings.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.model.result.Result

/**
 * Saves the user settings
 * @property repository hold data from repo
 */
class UpdateUserSettingsUseCase(private val repository: UserSettingsRepository) :
    ResultUseCase<Unit, UpdateUserSettingsUseCase.UpdateUserSettingsParams>() {

    /**
     * Parameters for the user settings update
     *
     * @property userSettings The settings updated
     */
    data class UpdateUserSettingsParams(
        val userSettings: UserSettings
    )

    /**
     * Saves the user settings to the data layer
     */
    override suspend fun doWork(params: UpdateUserSettingsParams): Result<Unit> =
        repository.saveUserSettings(userSettings = params.userSettings)
}
