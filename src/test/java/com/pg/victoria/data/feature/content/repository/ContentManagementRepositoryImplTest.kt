/*
 * Runs ContentManagementRepositoryImpl against a ContentManagementSystem backed by a local
 * CmsServer, the Vault database, the app's data stores and a NetworkControllerImpl, with the
 * active network shaped through Robolectric shadows. Each test enables a sync and waits for the
 * status to leave Running, then reads screens through GetScreenContentUseCase or the repository
 * directly. The tests share state through the default Locale, the Vault space and the data stores.
 * For that reason tearDown stops the server, releases Vault and restores the locale. They cover
 * screen text, opts and cached videos, extensionless asset names, an unreachable host, the
 * terms-of-use version rule, Wi-Fi versus cellular media and dropping the CMS database.
 */
package com.pg.victoria.data.feature.content.repository

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.contentful.vault.Vault
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.cms.VaultSpace
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.domain.feature.content_management.usecase.GetContentSynchronizationStatusUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.content_management.usecase.IsTermsOfUseTextVersionUpdatedUseCase
import com.pg.victoria.domain.feature.content_management.usecase.SetTermsOfUseTextVersionUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearLocallyCachedMediaContentUseCase
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.cms.ScreenAssets.ScreenType
import com.pg.victoria.stubs.cms.CmsServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentManagementRepositoryImplTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val defaultLocale = Locale.getDefault()
    /**
     * Started when the instance is built; JUnit builds a new instance for each test, so each test
     * gets its own server, stopped in tearDown.
     */
    private val server = CmsServer().start()
    private val userDataStore = UserDataStoreManager(context)
    private val commonDataStore = CommonDataStoreManager(context)
    /**
     * The CMS gets connectivity through its own NetworkControllerImpl, so the capabilities
     * onNetwork sets on the ConnectivityManager shadow are what it sees.
     */
    private val cms = ContentManagementSystem(
        context, CacheFileManager(context), userDataStore, commonDataStore,
        NetworkControllerImpl(context, CoroutineScope(Dispatchers.Default))
    )
    private val repository = ContentManagementRepositoryImpl(cms, commonDataStore, userDataStore)
    private val getScreenContent = GetScreenContentUseCase(repository)

    @After
    fun tearDown() {
        server.stop()
        // Releases the Vault instances opened for VaultSpace, so a later test does not reuse this
        // test's handle.
        Vault.with(context, VaultSpace::class.java).releaseAll()
        // Tests change the default locale, and cached media depend on it, so it is put back for
        // the next test.
        Locale.setDefault(defaultLocale)
    }

    /**
     * Enables synchronization, then collects the status flow up to the first value other than
     * Running. A sync that never ends fails after 30 seconds with a timeout instead of hanging.
     */
    private suspend fun sync(): CmsSynchronizationStatus {
        repository.enableContentSynchronization()
        return withTimeout(30_000) { repository.getSynchronizationStatus().first { it != CmsSynchronizationStatus.Running } }
    }

    /**
     * Expects exactly one video on the screen. single() throws on zero or several videos, and !!
     * throws on a null list.
     */
    private suspend fun video(screen: ScreenType) = getScreenContent(GetScreenContentUseCase.ScreenTypeParams(screen)).videos!!.single()

    /**
     * Gives the current active network a fresh capability set holding only the given transport.
     */
    private fun onNetwork(transport: Int) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun `the sync fills the vault from the host and screens get their text, opts and cached videos`() = runBlocking {
        // Pins the locale before syncing; the Wi-Fi test shows that changing it after a sync makes
        // cached media count as not cached.
        Locale.setDefault(Locale.US)
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        assertEquals(CmsSynchronizationStatus.Success, sync())
        // The use case reads the status again after the sync ended, and it must still report
        // Success.
        assertEquals(
            CmsSynchronizationStatus.Success,
            GetContentSynchronizationStatusUseCase(getScreenContent, repository)().first()
        )

        val notice = getScreenContent(GetScreenContentUseCase.ScreenTypeParams(ScreenType.CA_NOTICE))
        assertTrue(notice.text!!.startsWith("Privacy notice."))
        // Opts are looked up by id in the synced content, not through a screen.
        assertEquals("Send me offers and news by e-mail.", repository.getOptById("430_04").shortText)

        val video = video(ScreenType.FT_Q_GLIDING)
        assertTrue(video.isAssetCached())
        // The cached name is the asset id followed by the source file's extension. Compare the
        // extensionless test, where the name is the id alone.
        assertEquals(".mp4", video.assetFileName.substringAfter("video-FT-Q_Gliding"))
        // The cached file must be exactly 1727 bytes, the length this test expects the downloaded
        // video to have.
        assertEquals(1727L, File(video.assetUri).length())
    }

    @Test
    fun `a video whose file name has no extension is cached under its id alone`() = runBlocking {
        Locale.setDefault(Locale.US)
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        // Stops the default server before starting one that serves the extensionless content.
        server.stop()
        val extensionless = CmsServer("/cms/extensionless-asset.json").start() // its one video's file is "clip"
        try {
            assertEquals(CmsSynchronizationStatus.Success, sync())
            val video = video(ScreenType.SK_I)
            // With no extension in the source name, the asset name is the id with no trailing dot.
            assertEquals("video-SK-I", video.assetFileName)
            assertTrue(video.isAssetCached())
        } finally {
            extensionless.stop()
        }
    }

    @Test
    fun `a host that can't be reached fails the sync`() = runBlocking {
        // Keeps the endpoint of the server about to be stopped, so the sync is aimed at a port
        // where nothing listens.
        val unreachable = server.endpoint
        server.stop()
        System.setProperty(CmsServer.ENDPOINT_PROPERTY, unreachable) // tearDown's stop() puts the earlier one back
        assertEquals(CmsSynchronizationStatus.Failure, sync())
    }

    @Test
    fun `the terms of use count as updated only above the stored version`() = runBlocking {
        // No locale or network is set here; only the stored terms version matters.
        sync()
        val setVersion = SetTermsOfUseTextVersionUseCase(getScreenContent, repository)
        val isUpdated = IsTermsOfUseTextVersionUpdatedUseCase(setVersion, getScreenContent, repository)
        // First run: the CMS version (1) is stored and nothing is reported
        assertFalse(isUpdated())
        assertEquals(1, repository.getTermsOfUseTextVersion())
        // A stored version equal to the CMS version is not an update, so repeated checks stay
        // false.
        assertFalse(isUpdated())
        // Storing 0, below the CMS version of 1, makes the next check report an update.
        repository.setTermsOfUseTextVersion(0)
        assertTrue(isUpdated())
    }

    @Test
    fun `media wait for wifi unless mobile data is allowed, and a new content locale drops the cache`() = runBlocking {
        Locale.setDefault(Locale.US)
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        // On Wi-Fi the sync caches SK_I's video.
        sync()
        assertTrue(video(ScreenType.SK_I).isAssetCached())

        // Switching to cellular alone keeps the file already cached valid.
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(video(ScreenType.SK_I).isAssetCached())
        // Under another locale the cached file no longer counts, and on cellular with downloads
        // not allowed it is not fetched again.
        Locale.setDefault(Locale.GERMANY)
        assertFalse(video(ScreenType.SK_I).isAssetCached())

        // Once cellular downloads are allowed, reading the screen again on the same cellular
        // network yields a cached video.
        userDataStore.setCellularContentDownloadEnabled(true)
        assertTrue(video(ScreenType.SK_I).isAssetCached())
    }

    @Test
    fun `clearing the cache with the database drops the synced content`() = runBlocking {
        Locale.setDefault(Locale.US)
        sync()
        // With dropCmsDb set, the synced entries go too, so the notice screen then has no text.
        ClearLocallyCachedMediaContentUseCase(repository)(ClearLocallyCachedMediaContentUseCase.Params(dropCmsDb = true))
        assertNull(getScreenContent(GetScreenContentUseCase.ScreenTypeParams(ScreenType.CA_NOTICE)).text)
    }
}
