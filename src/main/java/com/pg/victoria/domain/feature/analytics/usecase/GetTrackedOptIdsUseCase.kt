/*
 * Builds a map from opt ID to the opt plus a flag that is true when the opt comes from the user's
 * consent. System opts come from the CDP configuration for the current normalized locale. Consent
 * opts come from the user's marketing opt-ins. Both are resolved to full data through
 * GetFullOptDataUseCase.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetFullOptDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.cms.Opt
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import kotlinx.coroutines.flow.firstOrNull

class GetTrackedOptIdsUseCase(
    private val getFullOptDataUseCase: GetFullOptDataUseCase,
    private val appConfigRepository: AppConfigRepository,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
) : NoParamUseCase<Map<String, Pair<Opt, Boolean>>>() {
    override suspend fun doWork(params: Unit): Map<String, Pair<Opt, Boolean>> {
        val locale = getNormalizedDefaultLocale()

        // Missing config for the locale, or no optIds, gives an empty map. IDs whose lookup
        // returns null are dropped. Repeated optIds keep the last entry.
        val systemOpts =
            appConfigRepository
                .getCdpConfigs()[locale]
                ?.optIds
                ?.mapNotNull { optId ->
                    getFullOptDataUseCase.execute(
                        GetFullOptDataUseCase.Params(GetFullOptDataUseCase.RequestData.CdpConfiguration(optId)),
                    )
                }?.associate { opt ->
                    opt.optId to Pair(opt, false)
                } ?: emptyMap()

        // Only the first settings emission is read. No emission, or null consent or opt-ins, gives
        // an empty map.
        val consentOpts =
            getUserSettingsUseCase.executeNoParams().firstOrNull()?.consent?.marketingOptIns?.mapNotNull { optId ->
                getFullOptDataUseCase.execute(
                    GetFullOptDataUseCase.Params(GetFullOptDataUseCase.RequestData.OptId(optId)),
                )
            }?.associate { opt ->
                opt.optId to Pair(opt, true)
            } ?: emptyMap()

        return mutableMapOf<String, Pair<Opt, Boolean>>().apply {
            putAll(systemOpts)
            // Consent entries are added after system ones, so an ID present in both ends up as
            // (opt, true).
            putAll(consentOpts)
        }
    }
}
