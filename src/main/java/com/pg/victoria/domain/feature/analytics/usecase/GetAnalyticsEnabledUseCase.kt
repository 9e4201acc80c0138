/*
 * Asks the analytics repository whether analytics is enabled and returns that answer as a
 * no-parameter use case.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository

class GetAnalyticsEnabledUseCase(
    private val analyticsRepository: AnalyticsRepository
) : NoParamUseCase<Boolean>() {

    override suspend fun doWork(params: Unit): Boolean {
        return analyticsRepository.isAnalyticsEnabled()
    }
}
