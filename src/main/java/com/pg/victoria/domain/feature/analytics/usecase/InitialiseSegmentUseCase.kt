/*
 * Looks up the CDP config for the requested locale in the app config map and, when an entry
 * exists, configures the analytics repository with that config and locale.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.model.analytics.segment.CdpConfig
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import java.util.Locale

/**
 *  Configures the Segment connection using given config and [locale].
 * */
class InitialiseSegmentUseCase(
    private val analyticsRepository: AnalyticsRepository,
    private val appConfigRepository: AppConfigRepository,
) : UseCase<Unit, InitialiseSegmentUseCase.Params>() {
    override suspend fun doWork(params: Params) {
        val config: CdpConfig? = appConfigRepository.getCdpConfigs()[params.locale]
        // A locale with no map entry gives null, so no configuration happens and doWork still
        // returns normally.
        config?.let {
            analyticsRepository.configure(it, params.locale)
        }
    }

    /**
     * If no locale is given, getNormalizedDefaultLocale() supplies it; the map lookup matches by
     * Locale equality.
     */
    data class Params(
        val locale: Locale = getNormalizedDefaultLocale(),
    )
}
