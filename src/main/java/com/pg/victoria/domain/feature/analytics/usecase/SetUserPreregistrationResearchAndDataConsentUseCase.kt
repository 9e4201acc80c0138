/*
 * Passes the consent flag from Params straight to AnalyticsRepository.setAnalyticsAllowed, so the
 * analytics-allowed setting follows whatever value the caller supplies.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository

class SetUserPreregistrationResearchAndDataConsentUseCase(
    private val analyticsRepository: AnalyticsRepository,
) : UseCase<Unit, SetUserPreregistrationResearchAndDataConsentUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        analyticsRepository.setAnalyticsAllowed(params.isAllowed)
    }

    data class Params(val isAllowed: Boolean)
}
