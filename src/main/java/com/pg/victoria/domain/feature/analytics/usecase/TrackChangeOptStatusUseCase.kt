/*
 * Sends opt-in and opt-out changes to analytics, split by country. It reads the first emitted user
 * settings for the email, then resolves each changed opt id to full opt data. Each opt is filed
 * under the first CDP config locale whose optIds include it. For every locale, the user is
 * identified for that locale first and only then are its opt changes tracked.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.content_management.usecase.GetFullOptDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.cms.Opt
import java.time.LocalDateTime
import java.util.Locale
import kotlinx.coroutines.flow.first

class TrackChangeOptStatusUseCase(
    private val appConfigRepository: AppConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val getFullOptDataUseCase: GetFullOptDataUseCase,
    private val identifyUserUseCase: IdentifyUserUseCase,
) : UseCase<Unit, TrackChangeOptStatusUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        val userSettings = getUserSettingsUseCase.executeNoParams().first()

        // Without an email nothing is resolved or tracked.
        val email = userSettings.email ?: return

        val appConfig = appConfigRepository.getCdpConfigs()

        // Opt changes grouped by the country whose config lists the opt
        val countryOptChanges = mutableMapOf<Locale, Map<String, Pair<Opt, Boolean>>>()

        params.updatedOptIds.entries.forEach { (optId, isOn) ->
            val opt = getFullOptDataUseCase.execute(
                GetFullOptDataUseCase.Params(
                    data = GetFullOptDataUseCase.RequestData.OptId(optId)
                )
            )

            // If several locales list the same opt, the first entry found wins.
            val locale = appConfig.entries.firstOrNull { entry ->
                entry.value.optIds.any { opt?.optId == it.optId }
            }?.key

            // Opts that fail to resolve or that no locale lists are silently dropped, e.g.
            // {"a"=true,"b"=false} with only "a" configured under X tracks just (a, true) for X.
            if (locale != null && opt != null) {
                // Copy-then-put; a repeated opt.optId in one locale keeps the last status.
                val optChanges = countryOptChanges.getOrDefault(locale, emptyMap()).toMutableMap()
                optChanges[opt.optId] = opt to isOn
                countryOptChanges[locale] = optChanges
            }
        }

        // Identify must run before each locale's trackOptChanges so the events attach to that
        // country's identity.
        countryOptChanges.forEach { countryAndOptChanges ->
            identifyUserUseCase.execute(IdentifyUserUseCase.IdentifyUserParams(countryAndOptChanges.key))
            val result = countryAndOptChanges.value.map { it.value.first to it.value.second }
            analyticsRepository.trackOptChanges(email, result, params.optDateTime)
        }
    }

    /**
     * optDateTime defaults to the time Params is built, not when tracking runs.
     */
    data class Params(
        val updatedOptIds: Map<String, Boolean>,
        val optDateTime: LocalDateTime = LocalDateTime.now(),
    )
}
