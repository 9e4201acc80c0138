package com.pg.victoria.data.data_source.local.cms

import android.content.Context
import com.contentful.java.cda.CDAClient
import com.contentful.vault.SyncCallback
import com.contentful.vault.SyncConfig
import com.contentful.vault.SyncResult
import com.contentful.vault.Vault
import com.pg.victoria.data.data_source.local.cms.models.OptIdModel
import com.pg.victoria.data.data_source.local.cms.models.`OptIdModel$Fields`
import com.pg.victoria.data.data_source.local.cms.models.ScreenAssetsModel
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.cms.LocaleType
import com.pg.victoria.model.cms.Opt
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

/**
 * The CMS client: syncs the [VaultSpace] from the CMS delivery API into the local Vault database,
 * reads screen assets and opts from it per locale, and keeps the screen media in the cache folder.
 * The delivery host is the library's default unless the system property [ENDPOINT_PROPERTY] names
 * another one.
 */
class ContentManagementSystem(
    private val context: Context,
    private val cacheFileManager: CacheFileManager,
    private val userDataStoreManager: UserDataStoreManager,
    private val commonDataStoreManager: CommonDataStoreManager,
    private val networkController: NetworkController
) {
    private val synchronizationStatus = MutableStateFlow<CmsSynchronizationStatus>(CmsSynchronizationStatus.Running)
    private var syncCallback: SyncCallback? = null
    private val spaceHelper = `VaultSpace$$SpaceHelper`()

    private val vault: Vault get() = Vault.with(context, VaultSpace::class.java)

    private val rootAssetDirUri: String get() = "${cacheFileManager.getCacheDirPath()}/$CACHE_DIR"

    fun getSynchronizationStatus(): Flow<CmsSynchronizationStatus> = synchronizationStatus

    suspend fun startSync() {
        val client = CDAClient.builder()
            .setSpace(spaceHelper.spaceId)
            .setToken(ACCESS_TOKEN)
            .setEnvironment(commonDataStoreManager.getContentfulEnvironment().value)
            .apply { System.getProperty(ENDPOINT_PROPERTY)?.let(::setEndpoint) }
            .build()
        val callback = object : SyncCallback() {
            override fun onResult(result: SyncResult) {
                if (!result.isSuccessful) Timber.tag(TAG).w(result.error(), "Synchronization failed")
                synchronizationStatus.value =
                    if (result.isSuccessful) CmsSynchronizationStatus.Success else CmsSynchronizationStatus.Failure
            }
        }
        endSync()
        syncCallback = callback
        synchronizationStatus.value = CmsSynchronizationStatus.Running
        vault.requestSync(SyncConfig.builder().setClient(client).build(), callback) { it.run() }
    }

    fun endSync() {
        syncCallback?.let(Vault::cancel)
        syncCallback = null
    }

    /**
     * Reads the screen's entry in the locale type of [locale] and downloads its media that are not
     * cached yet, unless the phone is on mobile data and the user has not allowed downloads there.
     * A screen the CMS has no entry for (yet) gets assets without content, which its callers read as
     * nothing to show (GetContentSynchronizationStatusUseCase: no text version, not synchronised).
     */
    suspend fun fetchScreenAssets(screenType: ScreenAssets.ScreenType, locale: Locale): ScreenAssets {
        val model = withContext(Dispatchers.IO) {
            vault.fetch(ScreenAssetsModel::class.java)
                .where("`${`ScreenAssetsModel$Fields`.SCREEN}` = ?", screenType.id)
                .first(LocaleType.fromLocale(locale))
        } ?: return ScreenAssets(screenType)
        val screenAssets = model.toScreenAsset(rootAssetDirUri)
        if (!networkController.isOnMobileData() || userDataStoreManager.isCellularContentDownloadEnabled().first()) {
            downloadMissing(screenAssets)
        }
        return screenAssets
    }

    /**
     * An opt id the CMS does not hold (yet) gets an opt without texts, which GetFullOptDataUseCase
     * drops as not valid.
     */
    suspend fun fetchOptId(optId: String): Opt = withContext(Dispatchers.IO) {
        vault.fetch(OptIdModel::class.java)
            .where("`${`OptIdModel$Fields`.OPT_ID}` = ?", optId)
            .first(LocaleType.fromLocale(getNormalizedDefaultLocale()))
            ?.toOptId() ?: Opt(optId, shortText = "", text = "")
    }

    /**
     * Deletes the cached media; with [dropDb] also the Vault database, so the next sync starts over.
     */
    suspend fun clearCache(dropDb: Boolean = false) = withContext(Dispatchers.IO) {
        cacheFileManager.deleteDirectory(CACHE_DIR)
        if (dropDb) {
            endSync()
            vault.releaseAll()
            context.deleteDatabase(spaceHelper.databaseName)
        }
    }

    private suspend fun downloadMissing(screenAssets: ScreenAssets) = withContext(Dispatchers.IO) {
        listOfNotNull(screenAssets.backgroundImage)
            .plus(screenAssets.foregroundImages.orEmpty())
            .plus(screenAssets.icons.orEmpty())
            .plus(screenAssets.videos.orEmpty())
            .filterNot { it.isAssetCached() }
            .forEach { asset ->
                val file = cacheFileManager.getOrCreateFile(asset.assetFileName, "$CACHE_DIR/${asset.screenType.id}")
                runCatching { cacheFileManager.downloadFile(asset.url, file) }.onFailure {
                    Timber.tag(TAG).w(it, "Download of ${asset.url} failed")
                    file.delete()
                }
            }
    }

    companion object {
        const val ENDPOINT_PROPERTY = "cms.endpoint"
        private const val ACCESS_TOKEN = "YOUR_CMS_ACCESS_TOKEN"
        private const val CACHE_DIR = "cms"
        private const val TAG = "ContentManagementSystem"
    }
}
