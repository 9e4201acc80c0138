/*
 * Uploads user settings through the repository and returns its Result of UploadStatus unchanged.
 * UploadDataIncrementsUseCase calls this and discards the returned status.
 */
package com.pg.victoria.domain.feature.synchronization.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.synchronization.UploadStatus

class UploadUserSettingsIncrementsUseCase(
    private val userSettingsRepository: UserSettingsRepository
) : NoParamResultUseCase<UploadStatus>() {

    override suspend fun doWork(params: Unit): Result<UploadStatus> {
        return userSettingsRepository.uploadUserSettings()
    }
}
