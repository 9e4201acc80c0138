package com.pg.victoria.feature.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.di.InitViewModelFactory
import com.pg.victoria.di.dataModule
import com.pg.victoria.di.getDomainModule
import com.pg.victoria.di.presentationModule
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.LogInUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.main.InitViewModel.InitEvent.RouteResult
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.codescanner.StandInBarcodeScanner
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.pg.victoria.stubs.userpool.LocalUserPool
import com.polidea.rxandroidble2.RxBleClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * J02: the start screen (InitViewModel, built by di/ over the app's Koin modules and the cloud
 * stand-ins) sends each start-up state to exactly one route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupRoutingTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var koin: Koin
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        LocalCloud.start()
        AndroidKeyStoreStandIn.install()
        FirebaseApp.initializeApp(context)
        koin = startKoin {
            androidContext(context)
            modules(
                presentationModule, dataModule, getDomainModule(),
                module {
                    single<RxBleClient> { StandInRxBleClient(context, StandInIplDevice()) }
                    single<GmsBarcodeScanner> { StandInBarcodeScanner() }
                },
            )
        }.koin
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        LocalUserPool.getInstance().signOut()
        stopKoin()
    }

    /** Resumes a new start screen and returns the one route it sends. */
    @OptIn(KoinInternalApi::class)
    private fun route(): RouteResult {
        val viewModel = InitViewModelFactory().invoke(koin.scopeRegistry.rootScope, parametersOf()) as InitViewModel
        val routes = CopyOnWriteArrayList<InitViewModel.InitEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.readOnlyCommands.collect { routes += it } }
        viewModel.sendEvent(MainCommand.Idle)
        val end = System.currentTimeMillis() + 30_000
        while (routes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("one route per start", 1, routes.size)
        return routes.single() as RouteResult
    }

    /** A settings change, uploaded as the app's upload worker does after each change. */
    private fun settings(change: UserSettings.() -> UserSettings) = runBlocking(Dispatchers.IO) {
        val current = koin.get<FetchUserSettingsUseCase>().executeNoParams().first()
        koin.get<UpdateUserSettingsUseCase>().execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(current.change()))
        koin.get<UploadDataIncrementsUseCase>().executeNoParams()
    }

    @Test
    fun `a region no cloud serves goes to the not-available screen, a signed-out user to sign-in`() {
        // No country: discovery finds no environment, so authentication can't start.
        Locale.setDefault(Locale.GERMAN)
        assertEquals(RouteResult.AuthenticationError, route())
        Locale.setDefault(Locale.US)
        assertEquals(RouteResult.LoginRequired, route())
    }

    @Test
    fun `a signed-in user is sent to the first step not yet done`() {
        val email = "r${UUID.randomUUID()}@mail.test"
        runBlocking(Dispatchers.IO) {
            val auth = koin.get<AuthRepository>()
            auth.initializeIotPlatform()
            auth.signUp(email, "secret-pw1", "Ann", null, null)
            auth.confirmSignUp(email, "secret-pw1", LocalUserPool.getInstance().lastCodeSentTo(email)!!)
            koin.get<LogInUseCase>().execute(LogInUseCase.Params(email, "secret-pw1"))
        }
        assertEquals(RouteResult.ConsentRequired, route())
        settings { copy(consent = UserConsent(analytics = false, uxcam = false)) }
        assertEquals(RouteResult.DeviceSelectionRequired, route())
        settings { copy(deviceType = DeviceModel.IPL5) }
        // A device without a connection needs no heads, pairing or skin test.
        assertEquals(RouteResult.Home, route())
        settings { copy(deviceType = DeviceModel.IPL7) }
        assertEquals(RouteResult.NoOwnedHeads, route())
        settings { copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL))) }
        // No device has been paired and stored yet.
        assertEquals(RouteResult.BondingRequired, route())
    }
}
