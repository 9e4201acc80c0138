package com.pg.victoria.domain.feature.user_settings.repository

import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.model.feature.user_settings.UserSettingsAndTreatmentPlans
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.synchronization.UploadStatus
import kotlinx.coroutines.flow.Flow

/**
 * Establishes contract for repository feature
 */
interface UserSettingsRepository {
    /** Save the settings for the user */
    suspend fun saveUserSettings(userSettings: UserSettings): Result<Unit>

    /** Retrieves the settings and treatment plans */
    suspend fun getUserSettingsAndTreatmentPlans(): Result<UserSettingsAndTreatmentPlans>

    /** Observe the local changes not yet uploaded (null while none is pending) */
    suspend fun observeUserSettingsIncrement(): Flow<UserSettings?>

    /** Uploads user settings to remote */
    suspend fun uploadUserSettings(): Result<UploadStatus>

    /** Observe changes to the user settings */
    suspend fun observeUserSettingsChanges(): Flow<UserSettings>
}
