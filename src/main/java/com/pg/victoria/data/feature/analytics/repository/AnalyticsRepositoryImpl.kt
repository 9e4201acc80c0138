/*
 * Sends analytics to Segment, Firebase Analytics and UXCam, and persists consent state and C360
 * opt ids through UserDataStoreManager. Screen and UI event tracking read the current user
 * settings once per call and forward only to the tools the user has enabled. configure builds the
 * Segment setup from a CdpConfig and a locale, and later Segment calls go through the same
 * wrapper. clearSession turns Firebase collection off and deletes the installation, while flush
 * turns it back on. initialize opts UXCam in under the stored anonymous id, and sendPendingEvents
 * opts it out.
 */
package com.pg.victoria.data.feature.analytics.repository

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.installations.FirebaseInstallations
import com.pg.victoria.data.common.Logger
import com.pg.victoria.data.common.extensions.toBundle
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.feature.analytics.data_source.segment.SegmentAnalyticsWrapper
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.analytics.segment.AnalyticsRequirementsC360
import com.pg.victoria.model.analytics.segment.CdpConfig
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.cms.Opt
import com.uxcam.UXCam
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID

class AnalyticsRepositoryImpl(
    val segmentAnalyticsWrapper: SegmentAnalyticsWrapper,
    val firebaseAnalytics: FirebaseAnalytics,
    private val userDataStoreManager: UserDataStoreManager
) : AnalyticsRepository, KoinComponent {

    /**
     * Resolved lazily from Koin on first access rather than passed in the constructor.
     */
    private val userSettingsRepository: UserSettingsRepository by inject()

    override suspend fun getAllowedOptIds(): Set<String> = userDataStoreManager.isUserPreregistrationC360OptIds()

    override suspend fun isOptedIn(): Boolean =
        userDataStoreManager.isUserPreregistrationResearchAndDataConsentAvailable()

    override suspend fun setAllowedOptIds(allowedOptIds: Set<String>) {
        userDataStoreManager.setUserPreregistrationC360OptIds(allowedOptIds)
    }

    override suspend fun setAnalyticsAllowed(isAllowed: Boolean) {
        userDataStoreManager.setUserPreregistrationResearchAndDataConsentAvailability(isAllowed)
    }

    /**
     * The locale contributes its ISO3 country code, so Locale.US becomes "USA", and a null legal
     * entity is passed as an empty string. isO3Country throws MissingResourceException when the
     * locale has no three-letter code.
     */
    override suspend fun configure(configuration: CdpConfig, locale: Locale) {
        val analyticRequirements =
            configuration.run {
                AnalyticsRequirementsC360(
                    segmentApiKey,
                    segmentSourceId,
                    locale.isO3Country,
                    marketingProgram,
                    legalEntity ?: ""
                )
            }
        segmentAnalyticsWrapper.initialize(
            analyticRequirements
        )
    }

    override suspend fun clearSession() {
        Timber.tag("FirebaseAnalytics").d("Disabling firebase analytics.")
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        // Deletion is asynchronous: the listener only logs the outcome, and this method returns
        // before it completes.
        FirebaseInstallations.getInstance().delete().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.tag("FirebaseAnalytics").d("Deleted firebase installation")
            } else {
                Timber.tag("FirebaseAnalytics").d("Failed to delete firebase installation")
            }
        }
    }

    override suspend fun flush() {
        Timber.tag("Firebase Analytics").d("Enabling firebase analytics. With ID: ${firebaseAnalytics.getFirebaseInstanceId()}")
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }


    /**
     * The UXCam identity is set before opting in, using the id from getAnonymousId, which creates
     * and stores one if none exists yet.
     */
    override suspend fun initialize() {
        Timber.tag("UX Cam").d("Enabling UX Cam.")
        val userId = getAnonymousId()
        UXCam.setUserIdentity(userId)
        UXCam.optInOverall()
    }

    override suspend fun logError(message: String, throwable: Throwable) {
        Logger.logMessage(message, throwable)
    }

    override suspend fun sendPendingEvents() {
        Timber.tag("UX Cam").d("Disabling UX Cam.")
        UXCam.optOutOverall()
    }

    /**
     * Reflects only the Segment wrapper's state; the Firebase and UXCam settings are not
     * consulted.
     */
    override suspend fun isAnalyticsEnabled(): Boolean = segmentAnalyticsWrapper.isValid


    override suspend fun trackScreen(screenName: String) {
        Timber.tag("TrackScreen").d("screen name: $screenName")
        // first() suspends until the settings flow emits, then uses that single snapshot for both
        // checks below.
        val settings = userSettingsRepository.observeUserSettingsChanges().first()
        if (settings.isFirebaseAnalyticsEnabled) {
            val parametersBuilder = ParametersBuilder()
            parametersBuilder.param("screen_name", screenName)
            firebaseAnalytics.logEvent("screen_view", parametersBuilder.bundle)
        } else {
            Timber.tag("TrackScreen - Firebase")
                .d("Cannot track because Firebase Analytics is disabled by the user.")
        }

        if (settings.isUxCamEnabled) {
            UXCam.tagScreenName(screenName)
        } else {
            Timber.tag("TrackScreen - UX Cam")
                .d("Cannot track because UX Cam is disabled by the user.")
        }
    }

    /**
     * Clears the Segment identity and Firebase analytics data; UXCam identity is left as set by
     * initialize.
     */
    override suspend fun resetIdentity() {
        segmentAnalyticsWrapper.reset()
        firebaseAnalytics.resetAnalyticsData()
    }

    override suspend fun trackOptChanges(
        email: String,
        optSubscriptionPairList: List<Pair<Opt, Boolean>>,
        consentTimestamp: LocalDateTime
    ) {
        // Makes one Segment call per pair, so an empty list sends nothing. A missing subscription
        // number or service name is sent as an empty string.
        optSubscriptionPairList.forEach { entry ->
            val (opt, value) = entry
            segmentAnalyticsWrapper.trackOptIdStatusUpdate(
                email,
                value,
                opt.getTextForAnalytics(),
                opt.optId,
                "1",
                consentTimestamp,
                subscriptionOptNumber = opt.emailSubscriptionOptNumber ?: "",
                subscriptionService = opt.emailSubscriptionServiceName ?: ""
            )
        }
    }

    override suspend fun trackEvent(event: UIAnalyticsEvent) {
        Timber.d("Custom log: $event")
        val settings = userSettingsRepository.observeUserSettingsChanges().first()
        // Returns early only when both tools are disabled; if either one is enabled, processing
        // continues and each branch below checks its own flag.
        if (!settings.isFirebaseAnalyticsEnabled && !settings.isUxCamEnabled) {
            Timber.tag("Track UI Event")
                .d("Cannot track because firebase analytics and also UX Cam are not allowed.")
            return
        }

        // Replaces each property key with its propName string. mapKeys keeps the later value when
        // two keys share a propName. The result is null when the event has no additional
        // properties.
        val integrations = event.additionalProperties?.mapKeys { (circuitProps, _) -> circuitProps.propName }
        var url: String? = null

        if (settings.isUxCamEnabled) {
            UXCam.logEvent(event.tag, integrations)
            // The session URL is only fetched when UXCam is enabled, so Firebase params never
            // carry it otherwise.
            url = UXCam.urlForCurrentSession()
        }

        // An event without additional properties reaches UXCam only. When a URL exists, it is
        // stored under the event's own tag, so an event tagged "tap_button" gets
        // params["tap_button"] = url.
        if (settings.isFirebaseAnalyticsEnabled && integrations != null) {
            val params = integrations.toMutableMap()
            if (url != null) {
                params[event.tag] = url
            }
            firebaseAnalytics.logEvent(event.tag, params.toBundle())
        }
    }

    override suspend fun setConsumerId(consumerId: UUID) {
        segmentAnalyticsWrapper.identify(consumerId)
    }

    /**
     * Takes the first emission of the data store flow, which creates and stores a new id if none
     * exists.
     */
    override suspend fun getAnonymousId(): String = userDataStoreManager.getOrCreateUxCamUserId().first()
}
