/*
 * Exercises the app config repository against Firebase Remote Config under Robolectric, where no
 * fetch happens: values are installed as defaults and polled until readable. Setup clears the
 * JVM-wide remote config, builds the repository, makes one read so the bundled defaults load, and
 * waits for them to land. Each test then reads feature switches, version checks and
 * locale-dependent values through the repository or its use cases, and tearDown restores the
 * locale captured at construction.
 */
package com.pg.victoria.data.common.app_config.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.common.app_config.usecase.GetCountrySpecificValueUseCase
import com.pg.victoria.domain.common.app_config.usecase.IsVersionSupportedUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigRepositoryImplTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val defaultLocale = Locale.getDefault()
    private lateinit var repository: AppConfigRepositoryImpl

    @Before
    fun setUp() {
        // The default Firebase app has to exist before Firebase.remoteConfig is touched, here and
        // inside the repository.
        FirebaseApp.initializeApp(context)
        // The remote config lives once per JVM and its defaults load on a multi-threaded executor: clear what
        // earlier tests loaded, so the wait below sees this repository's own defaults land before a test sets values.
        Firebase.remoteConfig.reset()
        awaitValue("minimumAppVersion", "")
        repository = AppConfigRepositoryImpl(Firebase, UserDataStoreManager(context))
        // The first read builds the remote config, which loads the bundled defaults in the background.
        repository.isUpdateRequired("2.0.1")
        awaitValue("minimumAppVersion", "2.0.1")
    }

    /**
     * Locale.setDefault is JVM-wide, so without this a country set in one test would change what
     * the next one reads.
     */
    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    /** Sets the values the remote config answers with, as a fetch would (no host is reached here). */
    private fun remoteValues(vararg values: Pair<String, String>) {
        // The returned task isn't awaited; the per-key polling below is what makes the values
        // visible before the test reads them.
        Firebase.remoteConfig.setDefaultsAsync(mapOf(*values))
        values.forEach { (key, value) -> awaitValue(key, value) }
    }

    /**
     * Polls for up to 10 s, idling the main looper so callbacks posted there run and sleeping 10
     * ms for the background load. On timeout the final assertEquals fails with expected and
     * actual, so a value that never lands fails the test instead of hanging it.
     */
    private fun awaitValue(key: String, value: String) {
        val end = System.currentTimeMillis() + 10_000
        while (Firebase.remoteConfig.getString(key) != value && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(value, Firebase.remoteConfig.getString(key))
    }

    @Test
    fun `with the bundled defaults the start needs no forced update and offers the preference center`() = runBlocking {
        val isForceUpdateRequired = IsVersionSupportedUseCase(repository)
        // The bundled minimum is 2.0.1, as awaited in setUp: that version passes, and 2.0.0 below
        // it needs the forced update.
        assertFalse(isForceUpdateRequired(IsVersionSupportedUseCase.Params("2.0.1")))
        assertTrue(isForceUpdateRequired(IsVersionSupportedUseCase.Params("2.0.0")))
        assertTrue(repository.isAutoDownloadEnabled())
        assertFalse(repository.isPremiumFeatureEnabled())
        assertTrue(repository.isNonBinaryGenderAllowed())

        Locale.setDefault(Locale.US)
        assertEquals("https://www.company.example/en-us/contact", GetCountrySpecificValueUseCase(repository)())
        Locale.setDefault(Locale.GERMANY)
        // The US locale has its own contact entry; Germany gets the value without a country
        // segment.
        assertEquals("https://www.company.example/contact", GetCountrySpecificValueUseCase(repository)())

        // getValue throws when there is no US entry, so this also checks that the bundled config
        // has one.
        val usConfig = repository.getCdpConfigs().getValue(Locale.US)
        assertEquals("430", usConfig.marketingProgram)
        assertEquals(listOf("430_04"), usConfig.optIds.map { it.optId })
    }

    @Test
    fun `the minimum version is compared part by part as numbers`() {
        // As strings, 2.9.5 would sort after 2.10.0. Compared part by part, 9 < 10, so both 2.9
        // versions need the update despite the -beta suffix, while the equal and higher versions
        // don't.
        remoteValues("minimumAppVersion" to "2.10.0")
        assertTrue(repository.isUpdateRequired("2.9.5"))
        assertTrue(repository.isUpdateRequired("2.9.99-beta"))
        assertFalse(repository.isUpdateRequired("2.10.0"))
        assertFalse(repository.isUpdateRequired("10.0.0"))
        // Versions in another format or with letters never force an update
        assertFalse(repository.isUpdateRequired("2.9"))
        assertFalse(repository.isUpdateRequired("2.x.0"))
    }

    @Test
    fun `country lists switch features by the phone's country`() {
        remoteValues(
            "disableNonBinaryGender" to "DE,FR",
            "enableSettingDevelopmentOption" to "us,gb",
            "enablePreferenceCenter" to "false",
            "cdpConfig2" to "",
        )
        // The lists match whatever their case: FR hits the upper-case list and turns both features
        // off, while GB hits only the lower-case one.
        Locale.setDefault(Locale.FRANCE)
        assertFalse(repository.isNonBinaryGenderAllowed())
        assertFalse(repository.isPremiumFeatureEnabled())
        Locale.setDefault(Locale.UK)
        assertTrue(repository.isNonBinaryGenderAllowed())
        assertTrue(repository.isPremiumFeatureEnabled())
        // With enablePreferenceCenter set to false, isAutoDownloadEnabled answers false.
        assertFalse(repository.isAutoDownloadEnabled())
        // No analytics config and no contact URLs: empty maps, not a failure
        assertEquals(emptyMap<Locale, Any>(), repository.getCdpConfigs())
        assertEquals(emptyMap<String, String>(), repository.defaultCountryValues)
    }
}
