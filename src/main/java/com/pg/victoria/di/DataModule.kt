/*
 * Registers the app's data-layer objects in one Koin module: the Room database, local stores,
 * analytics and crash reporting, the HMM client, a QR scanner, a BLE client and two shared flows.
 * Every entry except the encrypted preferences is a single, so it is built on first request and
 * then reused. The encrypted preferences entry is a factory and is rebuilt on each request.
 * Entries that call get take their inputs from the same container, so a dependency is built when a
 * dependent first asks for it.
 */
package com.pg.victoria.di

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.room.entities.toUserSettings
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.data.feature.analytics.data_source.segment.SegmentAnalyticsWrapper
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.hmm.HmmClient
import com.pg.victoria.hmm.HmmClientImpl
import com.pg.victoria.hmm.model.NumberGeneratorImpl
import com.pg.victoria.hmm.util.HmmConstants
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.polidea.rxandroidble2.RxBleClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataModule = module {

    // Later entries reach the database through get, so they share this one instance.
    single { VictoriaDatabase.buildDatabase(androidApplication()) }

    single { LightyearInitializer(androidContext(), "cU11a1IwUlI0akZGa1RfOW1zTnRQZGQyeHY5RWRhNVU=") }

    // With SupervisorJob, one failed child coroutine does not cancel its siblings, and the scope
    // lives as long as this single does.
    single { IotInteractor(androidContext(), CoroutineScope(SupervisorJob() + Dispatchers.Default)) }

    single { SharedPreferences(androidContext()) }

    // data stores
    single { CommonDataStoreManager(androidContext()) }
    single { UserDataStoreManager(androidContext()) }

    single { SharedPreferences(androidContext()) }

    // The mapped flow is cold, so each collection observes the DAO anew and converts every emitted
    // row with toUserSettings.
    single { SegmentAnalyticsWrapper(
        context = androidContext(),
        userSettingsFlow = get<VictoriaDatabase>().userSettingsDao.observe().map { it.toUserSettings() }
    ) }

    // Reads the whole raw resource into one string on first request, and use closes the reader
    // even if reading throws.
    single { HmmConstants(androidContext().resources.openRawResource(R.raw.parameters).bufferedReader().use { it.readText() }) }

    single<HmmClient> { HmmClientImpl(get<HmmConstants>(), NumberGeneratorImpl()) }

    // external changes
    single<MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>>(named("updated_treatment_plan")) { MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>(null) }
    // Both entries share a qualifier but differ in type, so Koin keeps them apart. The view wraps
    // the same flow, which starts as null, and setting an equal pair again emits nothing.
    single<StateFlow<Pair<FullTreatmentPlan, SessionData>?>>(named("updated_treatment_plan")) { get<MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>>(named("updated_treatment_plan")).asStateFlow() }

    // log events update
    single<MutableSharedFlow<String>>(named("log_shared_flow")) { MutableSharedFlow(replay = 100, extraBufferCapacity = 0, BufferOverflow.DROP_OLDEST) }
    // Late collectors get up to the last 100 messages, and DROP_OLDEST drops rather than suspends,
    // so after 150 emits a new collector sees messages 51 to 150. This view has no qualifier and
    // is found by type.
    single<SharedFlow<String>> { get<MutableSharedFlow<String>>(named("log_shared_flow")).asSharedFlow() }

    // data layer
    single { CacheFileManager(androidApplication()) }
    // Collaborators come from the container, so the cache manager and data stores above are
    // created first if needed.
    single { ContentManagementSystem(
        androidApplication(),
        get<CacheFileManager>(), get<UserDataStoreManager>(), get<CommonDataStoreManager>(), get<NetworkController>()
    ) }

    // Each request builds a new MasterKey handle and preferences object over the same file, and
    // AES256_SIV encrypts key names deterministically, so a name always finds its stored entry.
    factory(named("authentication_shared_preferences")) {
        EncryptedSharedPreferences.create(
            androidContext(),
            "authentication_repository_prefs",
            MasterKey.Builder(androidContext()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // The Crashlytics and Analytics entries below take their instances from this registered
    // object.
    single { Firebase }

    single<GmsBarcodeScanner> {
        // The options limit the scanner to QR codes.
        GmsBarcodeScanning.getClient(
            androidApplication(),
            GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        )
    }

    // The BLE client the Bluetooth controller talks through.
    single<RxBleClient> { RxBleClient.create(androidContext()) }

    single<FirebaseCrashlytics> { get<Firebase>().crashlytics }

    single<FirebaseAnalytics> { get<Firebase>().analytics }
}
