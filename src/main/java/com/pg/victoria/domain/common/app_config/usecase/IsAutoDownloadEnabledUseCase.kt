/*
 * Exposes the repository's synchronous auto-download flag as a no-parameter suspending use case,
 * called via invoke() or executeNoParams().
 */
package com.pg.victoria.domain.common.app_config.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.NoParamUseCase

class IsAutoDownloadEnabledUseCase(private val repository: AppConfigRepository) :
    NoParamUseCase<Boolean>() {
    override suspend fun doWork(params: Unit): Boolean = repository.isAutoDownloadEnabled()
}
