/*
 * Returns the anonymous identifier held by the analytics repository, wrapped as a no-parameter use
 * case with a String result.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository

class GetAnalyticsIdUseCase(
    private val analyticsRepository: AnalyticsRepository
) : NoParamUseCase<String>() {

    override suspend fun doWork(params: Unit): String {
        return analyticsRepository.getAnonymousId()
    }
}
