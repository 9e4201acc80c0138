/*
 * Declares the configuration source behind every app_config use case: per-country defaults,
 * feature flags, version checks, per-locale CDP configs and a writable cellular-download setting.
 */
package com.pg.victoria.domain.common.app_config.repository

import com.pg.victoria.model.analytics.segment.CdpConfig
import kotlinx.coroutines.flow.Flow
import java.util.Locale

interface AppConfigRepository {
    /**
     * GetCountrySpecificValueUseCase looks keys up by lowercase country code, then "default".
     */
    val defaultCountryValues: Map<String, String>
    suspend fun observeCellularContentDownloadEnabled(): Flow<Boolean>
    fun isUpdateRequired(appVersion: String): Boolean
    fun isNonBinaryGenderAllowed(): Boolean
    fun isPremiumFeatureEnabled(): Boolean
    fun isAutoDownloadEnabled(): Boolean
    fun getCdpConfigs(): Map<Locale, CdpConfig>

    suspend fun setCellularContentDownloadEnabled(value: Boolean)
}
