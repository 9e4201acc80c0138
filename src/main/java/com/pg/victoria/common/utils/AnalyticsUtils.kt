/*
 * Forwards analytics calls to injected use cases and to Firebase Analytics from one Koin-backed
 * singleton. Screen views, UI events and custom errors are launched as fire-and-forget coroutines
 * on a shared IO scope, so callers never wait for the logging to finish. RASP issues are logged
 * synchronously, straight to Firebase. Dependencies are resolved lazily on first use, so Koin must
 * be started before any method here is called.
 */
package com.pg.victoria.common.utils

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.pg.victoria.domain.feature.analytics.usecase.LogCustomErrorEventUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogUIEventUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogUIScreenUseCase
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object AnalyticsUtils : KoinComponent {
    private val firebaseAnalytics: FirebaseAnalytics by inject()
    private val logUIScreenUseCase: LogUIScreenUseCase by inject()
    private val logUIEventUseCase: LogUIEventUseCase by inject()
    private val logCustomErrorEventUseCase: LogCustomErrorEventUseCase by inject()
    /**
     * SupervisorJob keeps one failed logging coroutine from cancelling the scope, so later calls
     * can still launch. The scope is never cancelled here and lives as long as the process.
     */
    private val analyticsScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun logCustomCrashlyticsEvent(message: String, throwable: Throwable) {
        analyticsScope.launch {
            logCustomErrorEventUseCase.execute(LogCustomErrorEventUseCase.Params(message, throwable))
        }
    }

    fun logRaspIssue(issueName: String) {
        Timber.tag("RASP issue").d("key: $issueName")
        // The issue name is sent as the single parameter of the rasp_detection event.
        firebaseAnalytics.logEvent("rasp_detection") {
            param("rasp_detected_issue", issueName)
        }
    }

    fun trackScreen(screenName: String) {
        analyticsScope.launch {
            logUIScreenUseCase.execute(LogUIScreenUseCase.Params(screenName))
        }
    }

    fun trackUIAnalyticsEvent(uiAnalyticsEvent: UIAnalyticsEvent) {
        analyticsScope.launch {
            logUIEventUseCase.execute(LogUIEventUseCase.Params(uiAnalyticsEvent))
        }
    }
}
