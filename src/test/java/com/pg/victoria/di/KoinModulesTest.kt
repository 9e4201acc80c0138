package com.pg.victoria.di

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.stubs.codescanner.StandInBarcodeScanner
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.polidea.rxandroidble2.RxBleClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's Koin modules as the app loads them: every definition they hold resolves, so no use
 * case or repository asks for a type that nothing provides, or gets one of the wrong kind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinModulesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDomainAndDataDefinitionResolves() {
        AndroidKeyStoreStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        // As VictoriaApp starts it, until the shell's Application runs the tests.
        FirebaseApp.initializeApp(context)
        val koin = startKoin {
            androidContext(context)
            modules(
                dataModule,
                getDomainModule(),
                // The host's camera and BLE radio are the stand-ins here.
                module {
                    single<RxBleClient> { StandInRxBleClient(context, StandInIplDevice()) }
                    single<GmsBarcodeScanner> { StandInBarcodeScanner() }
                },
            )
        }.koin
        val failures = koin.instanceRegistry.instances.values
            .map { it.beanDefinition }
            .distinct()
            .mapNotNull { definition ->
                runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                    .exceptionOrNull()
                    ?.let { e -> "${definition.primaryType.simpleName} ${definition.qualifier ?: ""}: ${generateSequence(e) { it.cause }.last()}" }
            }
        assertEquals(emptyList<String>(), failures)
    }
}
