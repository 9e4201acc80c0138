/*
 * Sends a single UI analytics event to the analytics repository for tracking.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogUIEventUseCase(
    private val analyticsRepository: AnalyticsRepository,
) : UseCase<Unit, LogUIEventUseCase.Params>() {
    /**
     * The tracking call runs on the IO dispatcher, so a caller on the main thread is suspended
     * rather than blocked while trackEvent runs.
     */
    override suspend fun doWork(params: Params) = withContext(Dispatchers.IO) {
        analyticsRepository.trackEvent(params.uiAnalyticsEvent)
    }

    data class Params(val uiAnalyticsEvent: UIAnalyticsEvent)
}
