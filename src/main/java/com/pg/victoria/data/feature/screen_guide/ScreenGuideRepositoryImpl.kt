/*
 * Reads and writes two settings by delegation: the Contentful environment through
 * CommonDataStoreManager and the BLE debug flag through SharedPreferences. Each setter has a
 * matching getter on the same store, so a value written here is read back from the same place.
 */
package com.pg.victoria.data.feature.screen_guide

import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import com.pg.victoria.model.cms.EnvironmentType

/**
 * The BLE debug flag is kept in the app's preferences, the CMS environment in the common data store.
 */
class ScreenGuideRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
    private val commonDataStoreManager: CommonDataStoreManager,
) : ScreenGuideRepository {
    /**
     * As an expression body, the return type is whatever the store method returns.
     */
    override suspend fun setEnvironmentType(environmentType: EnvironmentType) =
        commonDataStoreManager.setContentfulEnvironment(environmentType)

    override suspend fun setBleDebugEnabled(isBleDebugEnabled: Boolean) =
        sharedPreferences.setBleDebugEnabled(isBleDebugEnabled)

    override suspend fun getEnvironmentType(): EnvironmentType = commonDataStoreManager.getContentfulEnvironment()

    override suspend fun getBleDebugEnabled(): Boolean = sharedPreferences.isBleDebugEnabled()
}
