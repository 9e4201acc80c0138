package com.pg.victoria.domain.feature.user_settings.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.feature.user_settings.UserSettings
import kotlinx.coroutines.flow.Flow

/**
 * Pulls the user settings changes back
 * @property repository hold data from repo
 */
class FetchUserSettingsUseCase(private val repository: UserSettingsRepository) :
    NoParamUseCase<Flow<UserSettings>>() {

    /**
     * Observes the change of the user settings data
     */
    override suspend fun doWork(params: Unit): Flow<UserSettings> =
        repository.observeUserSettingsChanges()
}
