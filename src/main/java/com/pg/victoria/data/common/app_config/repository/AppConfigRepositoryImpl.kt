/*
 * Answers app configuration questions from Firebase Remote Config and passes the cellular download
 * setting through to the user data store. The Remote Config instance is built lazily on first
 * read. It gets defaults for the build flavor and no fetch throttling outside production, then
 * starts a fetch-and-activate that is not awaited. Early reads can therefore see default or
 * previously activated values. Country checks compare the normalized default locale's country
 * against raw config strings by substring.
 */
package com.pg.victoria.data.common.app_config.repository

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.pg.victoria.data.R
import com.pg.victoria.data.common.utils.BuildFlavorChecker
import com.pg.victoria.data.common.utils.isUpdateRequired
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.model.analytics.segment.CdpConfig
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import com.pg.victoria.model.util.ignoreUnknownKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.util.Locale

internal class AppConfigRepositoryImpl(
	private val firebase: Firebase,
	private val userDataStoreManager: UserDataStoreManager
) : AppConfigRepository {
	private val remoteConfigLazy : Lazy<FirebaseRemoteConfig> = lazy {
		firebase.remoteConfig.apply {
			setConfigSettingsAsync(remoteConfigSettings {
				setDefaultsAsync(
					if (BuildFlavorChecker.isProduction()) R.xml.remote_config_defaults_prod else
						R.xml.remote_config_defaults_dev)
				
				if (!BuildFlavorChecker.isProduction())
					// Zero lets non-production builds fetch fresh values every time instead of
					// waiting out the cached interval.
					minimumFetchIntervalInSeconds = 0L
			})
			fetchAndActivate()
		}
	}
	
	private val remoteConfig: FirebaseRemoteConfig get() = remoteConfigLazy.value
	
	/**
	 * Matches by substring against the lowercased country, so a value like "us,gb" enables it for
	 * a US locale.
	 */
	override fun isPremiumFeatureEnabled(): Boolean =
		remoteConfig.getString("enableSettingDevelopmentOption").contains(
			getNormalizedDefaultLocale().country.lowercase())
	
	override val defaultCountryValues: Map<String, String>
		get() {
			return remoteConfig.getString("contactUsURL").apply {
				// The non-local return makes the whole getter yield an empty map for a blank
				// value; otherwise the value must be a JSON object of strings.
				if (isBlank()) return emptyMap()
			}.run {
				Json.ignoreUnknownKeys().decodeFromString(
					MapSerializer(String.serializer(), String.serializer()), this)
			}
		}
	
	/**
	 * String.toBoolean is true only for "true" in any letter case; anything else, including an
	 * empty value, gives false.
	 */
	override fun isAutoDownloadEnabled(): Boolean =
		remoteConfig.getString("enablePreferenceCenter").toBoolean()
	
	override fun isNonBinaryGenderAllowed(): Boolean {
			val blockingCountryList = remoteConfig.getString("disableNonBinaryGender")
			val defaultCountryCode = getNormalizedDefaultLocale().country.uppercase()
			
			// Unlike isPremiumFeatureEnabled this compares uppercase, so a DE locale is blocked
			// when the list contains "DE".
			return !blockingCountryList.contains(defaultCountryCode)
		}
	
	override fun getCdpConfigs(): Map<Locale, CdpConfig> {
			return remoteConfig.getString("cdpConfig2").apply {
				if (isBlank()) return emptyMap()
			}.run {
				// Keys are split on "-", so "en-US" becomes Locale("en", "US"); a key without a
				// hyphen throws IndexOutOfBoundsException.
				Json.ignoreUnknownKeys().decodeFromString(
					MapSerializer(String.serializer(), CdpConfig.serializer()), this).entries
					.associate { (key, value) -> key
						.split("-").run { Locale(this[0], this[1]) } to value }
			}
		}
	
	override suspend fun observeCellularContentDownloadEnabled(): Flow<Boolean> =
		userDataStoreManager.isCellularContentDownloadEnabled()
	
	override suspend fun setCellularContentDownloadEnabled(value: Boolean) {
		userDataStoreManager.setCellularContentDownloadEnabled(value)
	}
	override fun isUpdateRequired(appVersion: String): Boolean {
		val minimumAppVersionSupported = remoteConfig.getString("minimumAppVersion")
		return isUpdateRequired(appVersion, minimumAppVersionSupported)
	}
}
