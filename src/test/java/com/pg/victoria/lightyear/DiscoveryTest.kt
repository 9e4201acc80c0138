package com.pg.victoria.lightyear

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.Result
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** J02/J03: discovery, its region fallback and the root-CA download, through the loopback stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoveryTest {
    // Nobody is signed in: each test's app starts as a new process (AwsClientAtProcessStart).
    private val cloud = LocalCloud.start().also { AndroidKeyStoreStandIn.install() }
    private val context: Context = ApplicationProvider.getApplicationContext()
    // As di/DataModule makes them; the discovery stand-in takes any bearer token.
    private val initializer = LightyearInitializer(context, "token")
    private val interactor = IotInteractor(context, CoroutineScope(Dispatchers.Default))

    @Test
    fun `discovery configures the cloud and serves its root CA`() = runBlocking {
        // Success with SignedOut.Normal is what a successful discovery returns here, since no user
        // is signed in.
        assertEquals(Result.Success(AuthState.SignedOut.Normal), initializer.initializeIotPlatform(Locale.US))
        val environment = interactor.getCurrentEnvironment().result.getOrThrow()
        assertEquals(cloud.backend.url(), environment.apiUrl)
        assertEquals("US", environment.countryCode)
        assertEquals(cloud.backend.rootCaPem(), interactor.getRootCA().result.getOrThrow())
    }

    @Test
    fun `a country no region serves falls back to its region, one with none fails`() = runBlocking {
        assertEquals(
            Network.IotPlatformNotInitialized.RegionNotSupported,
            (initializer.initializeIotPlatform(Locale.GERMAN) as Result.Error).error.errorType
        )
        // The failed call leaves the same initializer usable: the next call, with a country,
        // succeeds.
        assertEquals(Result.Success(AuthState.SignedOut.Normal), initializer.initializeIotPlatform(Locale.GERMANY))
        assertEquals("GB", interactor.getCurrentEnvironment().result.getOrThrow().countryCode)
    }
}
