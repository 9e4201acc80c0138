/*
 * Declares the analytics backend contract: identity (consumer id, anonymous id, reset), tracking
 * of screens, events and opt changes, consent through an enabled flag and allowed opt ids, setup
 * from a CdpConfig for a locale, and error logging. Every member suspends, so callers must run
 * inside a coroutine.
 */
package com.pg.victoria.domain.feature.analytics.repository

import com.pg.victoria.model.analytics.segment.CdpConfig
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.cms.Opt
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID

interface AnalyticsRepository {
    suspend fun setConsumerId(consumerId: UUID)
    suspend fun getAnonymousId(): String
    suspend fun initialize()
    suspend fun trackScreen(screenName: String)
    suspend fun trackEvent(event: UIAnalyticsEvent)
    /**
     * Each pair gives an Opt and its new boolean state.
     */
    suspend fun trackOptChanges(email: String, editedList: List<Pair<Opt, Boolean>>, dateTime: LocalDateTime)
    suspend fun flush()
    suspend fun isAnalyticsEnabled(): Boolean
    suspend fun setAnalyticsAllowed(isAllowed: Boolean)
    suspend fun setAllowedOptIds(allowedOptIds: Set<String>)
    suspend fun getAllowedOptIds(): Set<String>
    suspend fun configure(configuration: CdpConfig, locale: Locale)
    suspend fun logError(message: String, throwable: Throwable)
    suspend fun sendPendingEvents()
    suspend fun resetIdentity()
    suspend fun isOptedIn(): Boolean
    suspend fun clearSession()
}
