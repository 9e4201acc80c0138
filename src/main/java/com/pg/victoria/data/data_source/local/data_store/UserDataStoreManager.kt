package com.pg.victoria.data.data_source.local.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID

class UserDataStoreManager(private val context: Context) {

    // Extension property for Preferences DataStore
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_settings_datastore")

    // Define keys for the preferences
    private object PreferencesKeys {
        // These key names are what is on disk, and renaming one makes earlier saved values
        // unreachable.
        val uxCamUserIdKey = stringPreferencesKey("uxcam_user_id")
        val selectedDeviceModelKey = stringPreferencesKey("selected_device_model")

        // -- TOU --
        val termsOfUseTextVersionKey = stringPreferencesKey("tou_text_version")

        // -- Cellular Content Download --
        val cellularDownloadEnabledKey = booleanPreferencesKey("cellular_download_enabled")

        // -- Victoria Device --
        val victoriaDeviceKey = stringPreferencesKey("victoria_device")
        val otaUpdateReadyKey = booleanPreferencesKey("victoria_device_is_ota_update_ready")
        val lastKnownVersionKey = stringPreferencesKey("victoria_device_last_known_version")

        // -- Preregistration --
        val preregistrationC360OptIdsKey = stringPreferencesKey("preregistration_c360_opt_ids")
        val researchAndDataAvailabilityKey = booleanPreferencesKey("preregistration_research_and_data_availability")
    }

    // -- Victoria Device Data --

    /**
     * Gets the victoria device info
     */
    fun getVictoriaDevice(): Flow<VictoriaDevice?> {
        return context.dataStore.data.map { preferences ->
            val json = preferences[PreferencesKeys.victoriaDeviceKey]
            val victoriaDevice = json?.let { Json.decodeFromString<VictoriaDevice>(it) }
            // A stored device with a null macAddress reads as null, so updateVictoriaDevice treats
            // it as absent and keeps none of its other fields.
            victoriaDevice.takeIf { it?.macAddress != null } // Convert to null if macAddress is null
        }
    }

    /**
     * Gets the last known version of the device
     */
    fun getLastKnownFWVersion(): Flow<String> {
        return context.dataStore.data.map {
            // A null version is saved as "", so an absent version and a null one both read as "".
            it[PreferencesKeys.lastKnownVersionKey] ?: ""
        }
    }

    /**
     * Saves the victoria device info
     */
    suspend fun setVictoriaDevice(victoriaDevice: VictoriaDevice) {
        // encodeDefaults makes fields that equal their defaults get written to the JSON too, not
        // left out.
        val jsonFormat = Json {
            encodeDefaults = true
        }
        val victoriaDeviceJson = jsonFormat.encodeToString(victoriaDevice)
        this.context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.victoriaDeviceKey] = victoriaDeviceJson
        }
    }

    /**
     * Updates any of the victoria device info
     */
    suspend fun updateVictoriaDevice(
        newMacAddress: String? = null,
        newDeviceId: String? = null,
        newDeviceVersion: String? = null,
        newRssi: Int? = null,
        newBluetoothProtocolVersionCode: Int? = null,
        newIsProvisioned: Boolean? = null
    ) : VictoriaDevice {
        // This reads only the current snapshot, which is then merged with the arguments and
        // written back.
        val currentVictoriaDevice = getVictoriaDevice().first()
        // A null argument means "keep the stored value", so this method can never clear a field
        // back to null.
        val macAddress = newMacAddress ?: currentVictoriaDevice?.macAddress
        val deviceId = newDeviceId ?: currentVictoriaDevice?.deviceId
        val deviceVersion = newDeviceVersion ?: currentVictoriaDevice?.deviceVersion
        val rssi = newRssi ?: currentVictoriaDevice?.rssi
        // If neither the argument nor the stored device gives a value, the protocol code falls
        // back to -1 and isProvisioned to false.
        val bluetoothProtocolVersionCode = newBluetoothProtocolVersionCode ?: currentVictoriaDevice?.bluetoothProtocolVersionCode ?: -1
        val isProvisioned = newIsProvisioned ?: currentVictoriaDevice?.isProvisioned ?: false

        val victoriaDevice = VictoriaDevice(
            macAddress = macAddress,
            deviceId = deviceId,
            deviceVersion = deviceVersion,
            rssi = rssi,
            bluetoothProtocolVersionCode = bluetoothProtocolVersionCode,
            isProvisioned = isProvisioned
        )
        // The merged device is returned as it was written, including any fallback values.
        setVictoriaDevice(victoriaDevice)

        return victoriaDevice
    }

    /**
     * Saves the device fw version
     */
    suspend fun setLastKnownFWVersion(version: String?) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.lastKnownVersionKey] = version ?: ""
        }
    }

    // -- OTA UPDATES --

    /**
     * A flow containing a true if an OTA should be marked as ready to install, false otherwise
     */
    fun isOtaUpdateReady(): Flow<Boolean> {
        return context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.otaUpdateReadyKey] ?: false
        }
    }

    /**
     * Mark the OTA in the user datastore as ready for install
     */
    suspend fun setOtaUpdateReady(isReady: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.otaUpdateReadyKey] = isReady
        }
    }

    // -- TERMS OF USE --

    /**
     * Saves the terms of use text version
     */
    suspend fun setTermsOfUseTextVersion(textVersion: Int) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.termsOfUseTextVersionKey] = textVersion.toString()
        }
    }

    /**
     * Gets the current terms of use version
     */
    fun getTermsOfUseTextVersion(): Flow<Int?> {
        return context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.termsOfUseTextVersionKey]?.toInt()
        }
    }


    // -- UX CAMERA --

    /**
     * Returns the stored UX Camera userId or the newly created one
     */
    fun getOrCreateUxCamUserId(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            val uxCamUserId = preferences[PreferencesKeys.uxCamUserIdKey]
            // The transform block may suspend, so the new id is written here. That write makes the
            // flow emit again, this time with the stored id, so later collectors get the same id.
            if (uxCamUserId == null) {
                val newUxCamUserId = UUID.randomUUID().toString()
                setUxCamUserId(newUxCamUserId)
                newUxCamUserId
            } else {
                uxCamUserId
            }
        }
    }

    /**
     * Sets the UX Camera user id locally
     */
    suspend fun setUxCamUserId(userId: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.uxCamUserIdKey] = userId
        }
    }

    // region Delete Account

    /**
     * Clears all stored data from the datastore
     */
    suspend fun removeAllData() {
        // This also removes the UX Camera id, so the next getOrCreateUxCamUserId call makes a new
        // one.
        context.dataStore.edit {
            it.clear()
        }
    }

    // region Selected Device Model

    /**
     * Gets the selected device model
     */
    fun getSelectedDeviceModel(): Flow<DeviceModel?> {
        return context.dataStore.data.map { preferences ->
            val deviceModelName = preferences[PreferencesKeys.selectedDeviceModelKey]

            return@map DeviceModel.nameOf(deviceModelName)
        }
    }

    /**
     * Saves the selected device model
     */
    suspend fun setSelectedDeviceModel(value: DeviceModel?) {
        context.dataStore.edit { preferences ->
            if(value != null) {
                preferences[PreferencesKeys.selectedDeviceModelKey] = value.name
            } else {
                // Removing the key rather than storing a marker means the getter sees the same
                // absent value as on first run.
                preferences.remove(PreferencesKeys.selectedDeviceModelKey)
            }
        }
    }

    // region Cellular Download

    /**
     * Gets the preference for downloading information on a cellular network
     */
    fun isCellularContentDownloadEnabled(): Flow<Boolean> {
        return context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.cellularDownloadEnabledKey] ?: false
        }
    }

    /**
     * Saves the toggle state for cellular data download
     */
    suspend fun setCellularContentDownloadEnabled(value: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.cellularDownloadEnabledKey] = value
        }
    }

    // region Pre-Reg

    suspend fun isUserPreregistrationC360OptIds(): Set<String> {
        // The set is stored as one comma-joined string, such as {"a","b"} as "a,b". An id
        // containing a comma would come back split in two. Blank parts are dropped, so an empty
        // set read back stays empty.
        return context.dataStore.data.first()[PreferencesKeys.preregistrationC360OptIdsKey]
            ?.split(",")
            ?.filter { it.isNotBlank() }
            ?.toSet() ?: setOf()
    }

    suspend fun setUserPreregistrationC360OptIds(allowedOptIds: Set<String>) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.preregistrationC360OptIdsKey] = allowedOptIds.joinToString(separator = ",")
        }
    }

    suspend fun isUserPreregistrationResearchAndDataConsentAvailable(): Boolean {
        return context.dataStore.data.first()[PreferencesKeys.researchAndDataAvailabilityKey] ?: false
    }

    suspend fun setUserPreregistrationResearchAndDataConsentAvailability(isAllowed: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.researchAndDataAvailabilityKey] = isAllowed
        }
    }

    companion object
}
