/*
 * Identifies the current user for analytics. It reads the first user settings value and runs
 * InitialiseSegmentUseCase for the given locale. It then hands the consumer ID to
 * AnalyticsRepository.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import kotlinx.coroutines.flow.first
import java.util.Locale

class IdentifyUserUseCase(
    private val analyticsRepository: AnalyticsRepository,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val initialiseSegmentUseCase: InitialiseSegmentUseCase,
) : UseCase<Unit, IdentifyUserUseCase.IdentifyUserParams>() {
    override suspend fun doWork(params: IdentifyUserParams) {
        val settings = getUserSettingsUseCase.executeNoParams().first()
        // Without a consumer ID the method returns early, so initialisation does not run either.
        val consumerId = settings.consumerId ?: return
        // Initialisation runs first, so setConsumerId is only called after it has completed for
        // this locale.
        initialiseSegmentUseCase.execute(InitialiseSegmentUseCase.Params(params.locale))
        analyticsRepository.setConsumerId(consumerId)
    }

    /**
     * The default locale is computed each time params are created without an argument.
     */
    data class IdentifyUserParams(
        val locale: Locale = getNormalizedDefaultLocale(),
    )
}
