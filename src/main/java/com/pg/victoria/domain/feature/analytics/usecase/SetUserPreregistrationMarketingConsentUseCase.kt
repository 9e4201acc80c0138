/*
 * Passes the set of allowed opt IDs from pre-registration marketing consent to the analytics
 * repository's setAllowedOptIds.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository

class SetUserPreregistrationMarketingConsentUseCase(
    private val analyticsRepository: AnalyticsRepository,
) : UseCase<Unit, SetUserPreregistrationMarketingConsentUseCase.Params>() {
    override suspend fun doWork(params: Params) {
        analyticsRepository.setAllowedOptIds(
            allowedOptIds = params.allowedOptIds
        )
    }

    /**
     * Using a Set keeps the IDs distinct, and an empty set is forwarded as is.
     */
    data class Params(
        val allowedOptIds: Set<String>
    )
}
