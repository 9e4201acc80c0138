/*
 * Takes the app version string in Params and returns the repository's isUpdateRequired answer for
 * it unchanged, with no parsing or comparison done here.
 */
package com.pg.victoria.domain.common.app_config.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.UseCase

class IsVersionSupportedUseCase(
    private val repository: AppConfigRepository
) : UseCase<Boolean, IsVersionSupportedUseCase.Params>() {
    data class Params(val appVersion: String)
    override suspend fun doWork(params: Params): Boolean = repository.isUpdateRequired(params.appVersion)
}
