/*
 * Koin module that wires presentation-layer dependencies: global UI event streams, delegates that
 * wrap domain use cases, Android and third-party services, and shared boolean state flags. Each
 * event stream is registered twice under one qualifier, once as a mutable flow for emitters and
 * once as a read-only view of the same singleton for collectors. Delegates are factories, so each
 * consumer gets its own instance, while the state flags they read are singletons shared app-wide.
 */
package com.pg.victoria.di

import androidx.work.WorkManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.pg.victoria.common.extensions.startOneTrustSdk
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.GlobalUiType
import com.pg.victoria.domain.feature.bluetooth.usecase.EndRunningSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.MeasureSkinToneUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowWithExpirationUseCase
import com.pg.victoria.feature.common.delegation.BluetoothAndLocationAvailabilityDelegateImpl
import com.pg.victoria.feature.common.delegation.EndRunningSessionDelegateImpl
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.feature.common.delegation.IsInternetAvailableWithDefaultExpirationDelegateImpl
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.feature.common.delegation.SensorStateDelegate
import com.pg.victoria.feature.common.delegation.SkinToneScanDelegate
import com.pg.victoria.feature.common.delegation.SkinToneScanDelegateImpl
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfig
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.flavors.isProduction
import com.uxcam.datamodel.UXConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val presentationModule = module {
    // Default arguments give no replay and no buffer, so an emit with no active collector is
    // dropped, and an emit with collectors suspends until each has received it.
    single<MutableSharedFlow<CoreContract>>(qualifier = named("global_ui_event")) { MutableSharedFlow() }
    // Koin keys definitions by type plus qualifier, so this coexists with the mutable one; it
    // wraps that same singleton, so collectors see every emit made through it.
    single<SharedFlow<CoreContract>>(qualifier = named("global_ui_event")) {
        get<MutableSharedFlow<CoreContract>>(
            qualifier = named("global_ui_event"),
        ).asSharedFlow()
    }

    // Same mutable and read-only pairing as the event stream above, keyed by its own qualifier.
    single<MutableSharedFlow<GlobalUiType>>(qualifier = named("global_ui_type")) { MutableSharedFlow() }
    single<SharedFlow<GlobalUiType>>(qualifier = named("global_ui_type")) {
        get<MutableSharedFlow<GlobalUiType>>(
            qualifier = named("global_ui_type"),
        ).asSharedFlow()
    }

    // A new delegate is built on each injection; only the use case it wraps is resolved from the
    // wider graph.
    factory<SkinToneScanDelegate> {
        SkinToneScanDelegateImpl(
            get<MeasureSkinToneUseCase>(),
        )
    }
    factory<SensorStateDelegate> {
        BluetoothAndLocationAvailabilityDelegateImpl(
            get<ObserveBleConnectionStateUseCase>(),
        )
    }
    factory<InternetAvailabilityDelegate> {
        IsInternetAvailableWithDefaultExpirationDelegateImpl(
            get<IsInternetAvailableAsFlowWithExpirationUseCase>(),
        )
    }
    factory<RunningSessionDelegate> {
        // The flag comes from the singleton registered further down, so all delegates share one
        // finish-session state, but the scope is a factory, so each delegate gets a fresh scope.
        EndRunningSessionDelegateImpl(
            get<EndRunningSessionUseCase>(),
            get<MutableStateFlow<Boolean>>(
                qualifier = named("treatment_flow_finish_session_called"),
            ),
            get<CoroutineScope>(
                qualifier = named("external_coroutine_scope"),
            ),
        )
    }

    single<WorkManager> {
        WorkManager.getInstance(
            androidContext(),
        )
    }

    // One holder for the whole app, seeded with a config built from (true, false); later updates
    // through its flow are seen by every injector.
    single { StandaloneTreatmentConfigHolder(MutableStateFlow(StandaloneTreatmentConfig(true, false))) }

    // Singleton flag that starts as true.
    single<MutableStateFlow<Boolean>>(qualifier = named("ota_is_ready_can_show_dialog")) { MutableStateFlow(
        true,
    ) }

    // Built on first request rather than at Koin startup.
    single<FirebaseAnalytics>(createdAtStart = false) { Firebase.analytics }

    single<UXConfig>(createdAtStart = false) {
        // Builder turns automatic screen name tagging off and turns improved screen capture and
        // multi-session recording on.
        UXConfig.Builder(
            "YOUR_UXCAM_APP_KEY",
        ).enableAutomaticScreenNameTagging(
            false,
        ).enableImprovedScreenCapture(
            true,
        ).enableMultiSessionRecord(
            true,
        ).build()
    }

    factory<CoroutineScope>(qualifier = named("external_coroutine_scope")) {
        // SupervisorJob keeps one failing child from cancelling its siblings, and work runs on the
        // IO dispatcher.
        CoroutineScope(
            SupervisorJob().plus(
                Dispatchers.IO,
            )
        )
    }

    // Starts false; this same instance is handed to every running-session delegate.
    single<MutableStateFlow<Boolean>>(qualifier = named("treatment_flow_finish_session_called")) { MutableStateFlow(
        false,
    ) }

    // The registered object is whatever startOneTrustSdk returns, so the SDK is started during its
    // first resolution.
    single<OTPublishersHeadlessSDK>(createdAtStart = false) { OTPublishersHeadlessSDK(
        androidContext(),
    ).startOneTrustSdk() }

    // Non-production builds use a fake review manager
    single<ReviewManager>(createdAtStart = false) {
        // Because this is a single, the flavor is checked once, on first request, and that choice
        // holds for the app's lifetime.
        if (BuildSettings.flavor.isProduction()) {
            ReviewManagerFactory.create(
                androidContext(),
            )
        } else {
            FakeReviewManager(
                androidContext(),
            )
        }
    }
}
