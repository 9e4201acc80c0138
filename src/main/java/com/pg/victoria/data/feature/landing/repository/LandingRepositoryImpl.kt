/*
 * Thin delegating implementation of LandingRepository. Each landing flag setter writes straight
 * through to SharedPreferences. The selected device model is both written and observed through
 * UserDataStoreManager, so it is read back as a Flow rather than as a one-off value.
 */
package com.pg.victoria.data.feature.landing.repository

import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.model.feature.device_setup.DeviceModel
import kotlinx.coroutines.flow.Flow

/**
 * The landing flags live in the encrypted preferences, the selected device model in the user
 * DataStore.
 */
class LandingRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
    private val userDataStoreManager: UserDataStoreManager,
) : LandingRepository {

    override suspend fun setSelectedDeviceModel(value: DeviceModel?) {
        userDataStoreManager.setSelectedDeviceModel(value)
    }

    override suspend fun setLandingAsDone(isLandingDone: Boolean) {
        sharedPreferences.setLandingDone(isLandingDone)
    }

    override suspend fun setLandingDoneForNc(isLandingDone: Boolean) {
        sharedPreferences.setLandingDoneForNc(isLandingDone)
    }

    /**
     * Returns the manager's Flow unchanged; no mapping or default is applied here.
     */
    override fun observeDeviceModel(): Flow<DeviceModel?> = userDataStoreManager.getSelectedDeviceModel()
}
