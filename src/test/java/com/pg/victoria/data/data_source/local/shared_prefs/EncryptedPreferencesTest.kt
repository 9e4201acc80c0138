/*
 * Checks that the welcome and landing flags, written through the app's repositories and use cases,
 * are kept in storage. Before each test the keystore replacement is installed so that encrypted
 * preferences can be opened under Robolectric. The welcome test builds a new SharedPreferences and
 * repository for every call, so a true result on the last read shows the flag reached storage and
 * was not just held by one instance. The landing test reopens the encrypted file directly, with
 * the same key and schemes, and reads the raw boolean keys.
 */
package com.pg.victoria.data.data_source.local.shared_prefs

import android.app.Application
import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.feature.landing.repository.LandingRepositoryImpl
import com.pg.victoria.data.feature.welcome.repository.WelcomeRepositoryImpl
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingAsDoneUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingDoneUseCaseNC
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.domain.feature.welcome.usecase.IsWelcomeDoneUseCase
import com.pg.victoria.domain.feature.welcome.usecase.SetWelcomeDoneUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The welcome (J07) and landing (J14, J15) flags, through the app's repositories and use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedPreferencesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before every test because building the master key needs an Android keystore, which
     * Robolectric does not supply on its own.
     */
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    @Test
    fun welcomeDoneIsFalseUntilSetAndSurvivesANewInstance() = runBlocking {
        // Each of the three calls wraps its own SharedPreferences, so only state written to
        // storage links them.
        assertFalse(IsWelcomeDoneUseCase(WelcomeRepositoryImpl(SharedPreferences(context)))())
        SetWelcomeDoneUseCase(WelcomeRepositoryImpl(SharedPreferences(context)))()
        assertTrue(IsWelcomeDoneUseCase(WelcomeRepositoryImpl(SharedPreferences(context)))())
    }

    @Test
    fun landingStoresItsFlagsAndTheSelectedDeviceModel() = runBlocking {
        val repository = LandingRepositoryImpl(SharedPreferences(context), UserDataStoreManager(context))
        SetSelectedDeviceModelUseCase(repository)(SetSelectedDeviceModelUseCase.DeviceModelParams(DeviceModel.IPL1_WHITE))
        SetLandingAsDoneUseCase(repository)()
        SetLandingDoneUseCaseNC(repository)()

        assertEquals(DeviceModel.IPL1_WHITE, ObserveDeviceModelUseCase(repository)().first())
        // The file name and the key and value schemes must match those the app's wrapper uses, or
        // the stored entries cannot be read back.
        val prefs = EncryptedSharedPreferences.create(
            context, "EncryptedPrefs", MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
        // Both flags must be true, and a missing key falls back to false, so an absent flag also
        // fails.
        assertTrue(prefs.getBoolean("IS_LANDING_DONE", false) && prefs.getBoolean("IS_LANDING_DONE_NC", false))
    }
}
