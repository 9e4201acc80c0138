/*
 * Wraps one boolean read from AppConfigRepository as a no-parameter suspending use case; the
 * repository call itself does not suspend.
 */
package com.pg.victoria.domain.common.app_config.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.NoParamUseCase

class IsCellularContentDownloadAllowedUseCase(private val repository: AppConfigRepository) :
    NoParamUseCase<Boolean>() {
    override suspend fun doWork(params: Unit): Boolean = repository.isNonBinaryGenderAllowed()
}
