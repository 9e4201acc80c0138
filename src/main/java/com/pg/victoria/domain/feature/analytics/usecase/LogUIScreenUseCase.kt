package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogUIScreenUseCase(
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit, LogUIScreenUseCase.Params>() {
    /**
     * The screen name goes to trackScreen on the IO dispatcher, so a caller on the main thread
     * suspends rather than blocks while it runs.
     */
    override suspend fun doWork(params: Params) = withContext(Dispatchers.IO) {
        analyticsRepository.trackScreen(params.screenName)
    }

    /**
     * screenName is passed through as given, with no trimming or empty-string check.
     */
    data class Params(val screenName: String)
}
