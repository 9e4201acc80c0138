package com.pg.victoria.domain.feature.content_management.repository

import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.cms.Opt
import com.pg.victoria.model.cms.ScreenAssets
import kotlinx.coroutines.flow.Flow

/**
 * Repository abstracting retrieval of assets data for a screen.
 **/
interface ContentManagementRepository {

    fun getSynchronizationStatus(): Flow<CmsSynchronizationStatus>

    /**
     * Stores the baseline that later CMS text versions are compared against.
     */
    suspend fun setTermsOfUseTextVersion(textVersion: Int)

    /**
     * Null means no terms of use version has been stored yet; the terms check treats that as a
     * first run.
     */
    suspend fun getTermsOfUseTextVersion(): Int?

    suspend fun disableContentSynchronization()

    suspend fun enableContentSynchronization()

    suspend fun getScreenAssets(
        screenType: ScreenAssets.ScreenType
    ): ScreenAssets

    /**
     * Cached content is removed in any case. However, local CMS DB can be
     * preserved, depending on [dropCmsDb].
     *
     * @param dropCmsDb flag that controls whether local CMS DB itself
     *                  should be dropped too.
     */
    suspend fun clearLocallyCachedContent(dropCmsDb: Boolean = false)

    suspend fun getOptById(optId: String): Opt
}
