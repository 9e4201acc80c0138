/*
 * Reads and writes the terms-of-use text version through the user data store, and passes other
 * content calls to the CMS. Before it fetches screen assets, it stores the current locale type in
 * the common data store. When that update returns true, it clears the CMS cache, then fetches with
 * the same locale.
 */
package com.pg.victoria.data.feature.content.repository

import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.cms.LocaleType
import com.pg.victoria.model.cms.Opt
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class ContentManagementRepositoryImpl(
    private val cms: ContentManagementSystem,
    private val commonDataStoreManager: CommonDataStoreManager,
    private val userDataStoreManager: UserDataStoreManager
) : ContentManagementRepository {

    override suspend fun setTermsOfUseTextVersion(textVersion: Int) =
        userDataStoreManager.setTermsOfUseTextVersion(textVersion)

    /**
     * first() takes one snapshot of the stored flow instead of observing later changes. The result
     * is nullable, matching the return type.
     */
    override suspend fun getTermsOfUseTextVersion(): Int? =
        userDataStoreManager.getTermsOfUseTextVersion().first()

    override suspend fun getScreenAssets(screenType: ScreenAssets.ScreenType): ScreenAssets {
        // The same normalized locale feeds both the locale-type update and the fetch, so the cache
        // decision and the request agree.
        val locale = getNormalizedDefaultLocale()
        val shouldClearCache = commonDataStoreManager.updateContentManagementLocaleType(
            LocaleType.fromLocale(locale)
        )
        if (shouldClearCache) {
            // This clears the cache with the default dropDb argument, unlike
            // clearLocallyCachedContent, which passes the flag explicitly.
            cms.clearCache()
        }
        return cms.fetchScreenAssets(
            screenType = screenType,
            locale = locale
        )
    }

    override suspend fun clearLocallyCachedContent(dropCmsDb: Boolean) =
        cms.clearCache(dropDb = dropCmsDb)

    override fun getSynchronizationStatus(): Flow<CmsSynchronizationStatus> =
        cms.getSynchronizationStatus()

    override suspend fun getOptById(optId: String): Opt =
        cms.fetchOptId(optId)

    override suspend fun enableContentSynchronization() {
        cms.startSync()
    }

    override suspend fun disableContentSynchronization() {
        cms.endSync()
    }
}
