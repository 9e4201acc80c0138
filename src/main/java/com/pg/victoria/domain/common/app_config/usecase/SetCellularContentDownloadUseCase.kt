/*
 * Stores the cellular content download setting through the repository's suspending setter and
 * returns Unit.
 */
package com.pg.victoria.domain.common.app_config.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.UseCase

class SetCellularContentDownloadUseCase(
    private val repository: AppConfigRepository
) : UseCase<Unit, SetCellularContentDownloadUseCase.Params>() {

    /**
     * Carries the single boolean to store; it is passed to the repository as is.
     */
    data class Params(
        val isCellularDownloadEnabled: Boolean
    )

    override suspend fun doWork(params: Params) =
        repository.setCellularContentDownloadEnabled(params.isCellularDownloadEnabled)
}
