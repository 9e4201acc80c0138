/*
 * Clears the stored analytics identity through the analytics repository and takes no input.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository

/**
 * Reset internal Segment storage.
 * */
class ResetAnalyticsUseCase(
    private val analyticsRepository: AnalyticsRepository,
) : NoParamUseCase<Unit>() {
    /**
     * params is always Unit here and is ignored.
     */
    override suspend fun doWork(params: Unit) {
        analyticsRepository.resetIdentity()
    }
}
