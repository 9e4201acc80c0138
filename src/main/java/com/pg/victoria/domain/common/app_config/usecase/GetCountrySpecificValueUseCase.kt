/*
 * Resolves one string from the repository's per-country defaults for the device's default locale.
 */
package com.pg.victoria.domain.common.app_config.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.NoParamUseCase
import java.util.Locale

class GetCountrySpecificValueUseCase(
    private val appConfigRepository: AppConfigRepository
) : NoParamUseCase<String?>() {

    override suspend fun doWork(params: Unit): String? {
        val defaultValues = appConfigRepository.defaultCountryValues
        val currentLocale = Locale.getDefault()
        // For locale en_US, country "US" becomes the key "us".
        val countryCode = currentLocale.country.lowercase()

        // Falls back to the "default" key, and yields null when neither key is present.
        return defaultValues[countryCode] ?: defaultValues["default"]
    }
}
