/*
 * Persists two string settings, the content environment and the last-used locale, in a Preferences
 * DataStore named common_settings_datastore. Reads take a single snapshot of the data flow with
 * first(), and writes go through edit. The environment is saved with toString() and restored with
 * valueOf, so it round-trips only while toString returns the constant's name.
 */
package com.pg.victoria.data.data_source.local.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.pg.victoria.data.AppDefaults
import com.pg.victoria.model.cms.EnvironmentType
import kotlinx.coroutines.flow.first

class CommonDataStoreManager(private val context: Context) {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "common_settings_datastore")

    object PreferenceKeys {
        private val lastUsedLocaleTypeKey =
            stringPreferencesKey("last_used-content_management_locale")

        fun getLocaleTypeKey() = lastUsedLocaleTypeKey

        private val environmentTypeKey = stringPreferencesKey("contentful_environment_type")
        fun getEnvironmentTypeKey() = environmentTypeKey
    }

    suspend fun getContentfulEnvironment(): EnvironmentType {
        val environmentEnumName =
            context.dataStore.data.first()[PreferenceKeys.getEnvironmentTypeKey()]

        // If the key is unset, this falls back to AppDefaults.defaultEnvironment; if a stored name
        // matches no constant, valueOf throws IllegalArgumentException.
        return environmentEnumName?.let { EnvironmentType.valueOf(it) }
            ?: AppDefaults.defaultEnvironment
    }

    suspend fun setContentfulEnvironment(environmentType: EnvironmentType) {
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.getEnvironmentTypeKey()] = environmentType.toString()
        }
    }

    /**
     * Stores the new locale type and returns true if it differs from the previously stored one.
     */
    suspend fun updateContentManagementLocaleType(newLocaleType: String): Boolean {
        // The old value is read before the edit so the comparison sees it. On the first call it is
        // null, so any value returns true; storing "en" over "en" returns false.
        val before = context.dataStore.data.first()[PreferenceKeys.getLocaleTypeKey()]

        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.getLocaleTypeKey()] = newLocaleType
        }
        return newLocaleType != before
    }

    companion object
}
