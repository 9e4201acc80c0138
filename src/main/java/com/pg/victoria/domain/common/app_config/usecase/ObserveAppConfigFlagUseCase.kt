package com.pg.victoria.domain.common.app_config.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.NoParamUseCase
import kotlinx.coroutines.flow.Flow

/**
 * Despite the name, this only observes the cellular content download flag from the repository.
 */
class ObserveAppConfigFlagUseCase(
    private val repository: AppConfigRepository,
) : NoParamUseCase<Flow<Boolean>>() {
    override suspend fun doWork(params: Unit): Flow<Boolean> {
        return repository.observeCellularContentDownloadEnabled()
    }
}
