/*
 * Passes an error message and its throwable, unchanged, to the analytics repository's error
 * logging.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository

class LogCustomErrorEventUseCase(
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit, LogCustomErrorEventUseCase.Params>() {
    override suspend fun doWork(params: Params) {
        analyticsRepository.logError(params.message, params.throwable)
    }

    /**
     * Both fields are non-null, so every logged error needs a Throwable.
     */
    data class Params(val message: String, val throwable: Throwable)
}
