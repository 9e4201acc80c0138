/*
 * Returns the repository's premium feature flag through the NoParamUseCase call path, so callers
 * need a coroutine even though the read is synchronous.
 */
package com.pg.victoria.domain.common.app_config.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.NoParamUseCase

class IsPremiumFeatureEnabledUseCase(private val repository: AppConfigRepository) :
    NoParamUseCase<Boolean>() {
    override suspend fun doWork(params: Unit): Boolean = repository.isPremiumFeatureEnabled()
}
