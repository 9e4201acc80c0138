/*
 * Drives the opt-status tracking and user-identification use cases end to end under Robolectric,
 * against a local CMS server, a Room database and Firebase remote-config defaults. Results are not
 * taken from return values: a Timber tree planted in each test captures every log line, and
 * awaitLog polls those captures for the tagged events the analytics enrichment writes. The first
 * test waits for the CMS sync and remote config before tracking. The other two share
 * identifyEvent, which stores a user, waits for the per-country configs and identifies that user.
 * tearDown uproots the tree, stops the server, closes the database, releases the Vault and
 * restores the locale, so no state carries into the next test.
 */
package com.pg.victoria.data.feature.analytics.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.contentful.vault.Vault
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.cms.VaultSpace
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.room.entities.toEntity
import com.pg.victoria.data.data_source.local.room.entities.toUserSettings
import com.pg.victoria.data.feature.analytics.data_source.segment.SegmentAnalyticsWrapper
import com.pg.victoria.data.feature.content.repository.ContentManagementRepositoryImpl
import com.pg.victoria.data.feature.user_settings.repository.UserSettingsRepositoryImpl
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.analytics.usecase.InitialiseSegmentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetFullOptDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.stubs.cms.CmsServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber
import java.util.Collections
import java.util.Locale
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptStatusTrackingTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val defaultLocale = Locale.getDefault()
    /**
     * Passed to the network controller and IoT interactor; this scope is not cancelled in
     * tearDown.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Started when the test instance is built, so each test method gets its own server, which
     * tearDown stops.
     */
    private val server = CmsServer().start()
    private val database = VictoriaDatabase.buildDatabase(context)
    /**
     * Synchronized because the tree is called from whatever thread the analytics code logs on,
     * while awaitLog reads from the test thread.
     */
    private val logs: MutableList<Pair<String?, String>> = Collections.synchronizedList(mutableListOf())
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logs += tag to message
        }
    }

    @After
    fun tearDown() {
        // Uprooting keeps later tests from appending to this instance's list.
        Timber.uproot(tree)
        server.stop()
        database.close()
        Vault.with(context, VaultSpace::class.java).releaseAll()
        // The tests force Locale.US, so the JVM default is put back for the tests that run after.
        Locale.setDefault(defaultLocale)
    }

    /** Waits for the C360 enrichment to log the event it hands to the analytics platform. */
    private fun awaitLog(tag: String): String {
        // Gives up after 60 seconds with an AssertionError that names the tag.
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // Holds the list's lock while searching, as iterating a synchronized list requires,
            // and returns the earliest message with a matching tag.
            synchronized(logs) { logs.firstOrNull { it.first == tag } }?.let { return it.second }
            // Posted main-thread work only runs when the looper is idled under Robolectric, so
            // each poll idles it and then sleeps 20 ms.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        throw AssertionError("no $tag log")
    }

    @Test
    fun `a changed opt is tracked once, under the country whose config lists it, with the user's ids`() = runBlocking {
        // Fixes the default locale so the outcome does not depend on the locale of the machine
        // running the test.
        Locale.setDefault(Locale.US)
        FirebaseApp.initializeApp(context)
        Timber.plant(tree)
        val userDataStore = UserDataStoreManager(context)
        val commonDataStore = CommonDataStoreManager(context)
        val network = NetworkControllerImpl(context, scope)
        val cmsRepository = ContentManagementRepositoryImpl(
            ContentManagementSystem(context, CacheFileManager(context), userDataStore, commonDataStore, network),
            commonDataStore, userDataStore
        )
        val appConfig = AppConfigRepositoryImpl(Firebase, userDataStore)
        val analytics = AnalyticsRepositoryImpl(
            SegmentAnalyticsWrapper(context, database.userSettingsDao.observe().map { it.toUserSettings() }),
            FirebaseAnalytics.getInstance(context),
            userDataStore
        )
        val fetchUserSettings = FetchUserSettingsUseCase(UserSettingsRepositoryImpl(database, network, IotInteractor(context, scope)))
        val trackChangeOptStatus = TrackChangeOptStatusUseCase(
            appConfig, analytics, fetchUserSettings, GetFullOptDataUseCase(cmsRepository, appConfig),
            IdentifyUserUseCase(analytics, fetchUserSettings, InitialiseSegmentUseCase(analytics, appConfig))
        )
        // A random id can only appear in the identify log if it came from this user's stored
        // settings.
        val consumerId = UUID.randomUUID()
        // The insert runs on IO, off the thread blocked by runBlocking, as Room requires unless
        // main-thread queries are allowed.
        withContext(Dispatchers.IO) {
            database.userSettingsDao.insert(UserSettings(email = "ann@example.com", givenName = "Ann", consumerId = consumerId).toEntity())
        }
        // The opt data comes from the synced content, so the test waits for the first status other
        // than Running, whether success or failure, for at most 30 seconds.
        cmsRepository.enableContentSynchronization()
        withTimeout(30_000) { cmsRepository.getSynchronizationStatus().first { it != CmsSynchronizationStatus.Running } }
        // The analytics config per country comes from the remote-config defaults
        val end = System.currentTimeMillis() + 30_000
        // Polls every 10 ms for up to 30 seconds; if the string is still empty when time runs out,
        // the loop simply ends and the test goes on.
        while (Firebase.remoteConfig.getString("cdpConfig2").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)

        // 999_99 is in no country's config, so it is dropped
        trackChangeOptStatus(TrackChangeOptStatusUseCase.Params(mapOf("430_04" to true, "999_99" to true)))

        // The identify event must carry the random consumer id stored above.
        assertTrue(awaitLog("C360 - identify").contains(consumerId.toString()))
        val event = awaitLog("C360 - track")
        assertTrue(event.contains("\"event\":\"Changed Opt Status\""))
        assertTrue(event.contains("\"optId\":\"430_04\""))
        assertTrue(event.contains("\"emailSubscriptionOptIndicator\":\"true\""))
        assertTrue(event.contains("\"marketingProgramNumber\":\"430\""))
        assertTrue(event.contains("\"email\":\"ann@example.com\""))
        assertTrue(event.contains("\"externalIds\""))
        assertFalse(event.contains("999_99"))
        // Exactly one track log is allowed: two opts were passed, but only 430_04 may produce an
        // event.
        assertEquals(1, synchronized(logs) { logs.count { it.first == "C360 - track" } })
    }

    /** Stores [settings], identifies that user with Segment set up for the US, and returns the identify event the enrichment logs. */
    private fun identifyEvent(settings: UserSettings): String = runBlocking {
        Locale.setDefault(Locale.US)
        FirebaseApp.initializeApp(context)
        Timber.plant(tree)
        val userDataStore = UserDataStoreManager(context)
        val appConfig = AppConfigRepositoryImpl(Firebase, userDataStore)
        val analytics = AnalyticsRepositoryImpl(
            SegmentAnalyticsWrapper(context, database.userSettingsDao.observe().map { it.toUserSettings() }),
            FirebaseAnalytics.getInstance(context),
            userDataStore
        )
        val fetchUserSettings = FetchUserSettingsUseCase(
            UserSettingsRepositoryImpl(database, NetworkControllerImpl(context, scope), IotInteractor(context, scope))
        )
        withContext(Dispatchers.IO) { database.userSettingsDao.insert(settings.toEntity()) }
        // The analytics config per country comes from the remote-config defaults, set on first use
        val end = System.currentTimeMillis() + 30_000
        // Unlike the first test, this waits on the parsed configs from the repository, not the raw
        // remote-config string; it still goes on after 30 seconds even if none arrived.
        while (appConfig.getCdpConfigs().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        // The identify use case is handed the Segment initialiser together with the config
        // repository, so the US config found above can be applied before identifying.
        IdentifyUserUseCase(analytics, fetchUserSettings, InitialiseSegmentUseCase(analytics, appConfig))(IdentifyUserUseCase.IdentifyUserParams())
        awaitLog("C360 - identify")
    }

    @Test
    fun `the external ids of an identified user name the users collection`() {
        val event = identifyEvent(UserSettings(email = "ann@example.com", consumerId = UUID.randomUUID()))
        assertTrue(event.contains("\"collection\":\"users\""))
    }

    @Test
    fun `a user without an email gets no email hash among the external ids`() {
        // No email is set, so a hash computed over an absent email must not appear.
        val event = identifyEvent(UserSettings(consumerId = UUID.randomUUID()))
        // SHA-256 of the empty string
        assertFalse(event.contains("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855"))
    }
}
