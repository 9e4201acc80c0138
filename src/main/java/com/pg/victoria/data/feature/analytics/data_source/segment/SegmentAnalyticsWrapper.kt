/*
 * Wraps a Segment analytics client that reports opt-in status changes and user identity.
 * initialize must run first: it creates the client once, from valid requirements, with a plugin
 * fed by the user settings flow. Until then, tracking, identify and reset only log that analytics
 * is not set. trackOptIdStatusUpdate builds two JSON objects through the builder methods: one as
 * the event properties and one, in a list, as the event's "opts" context.
 */
package com.pg.victoria.data.feature.analytics.data_source.segment

import android.content.Context
import com.pg.victoria.model.analytics.segment.AnalyticsRequirementsC360
import com.pg.victoria.model.analytics.segment.isValid
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.utilities.putInContext
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber
import java.time.LocalDateTime
import java.util.UUID

class SegmentAnalyticsWrapper(
    private val context: Context,
    private val userSettingsFlow: Flow<UserSettings>
) {

    /**
     * Set only in initialize, together with the client. Its marketingProgram becomes each opt
     * event's marketingProgramNumber.
     */
    private var analyticsRequirements: AnalyticsRequirementsC360? = null
    private var analytics: Analytics? = null

    /**
     * Runs at most once. After the client exists, later calls are ignored even with different
     * requirements. Requirements that fail isValid leave the wrapper uninitialized, so every
     * tracking call becomes a logged no-op.
     */
    fun initialize(requirements: AnalyticsRequirementsC360) {
        if (!isInitialized() && requirements.isValid()) {
            analyticsRequirements = requirements
            analytics = Analytics(requirements.segmentApiKey, context) {
                // Segment queues events and uploads the batch once 10 have accumulated.
                this.flushAt = 10
            }.add(
                EnrichmentAnalyticsPlugin(userSettingsFlow, requirements)
            )
        }
    }

    /**
     * True only when the stored requirements pass isValid and the client exists.
     */
    val isValid
        get() = analyticsRequirements.isValid() && isInitialized()

    fun isInitialized() = analytics != null

    /**
     * Clears the identity held by the client but keeps the client, so isInitialized stays true
     * afterwards.
     */
    fun reset() {
        analytics?.let {
            it.reset()
            Timber.tag("AnalyticsWrapper").d("[C360] Reset.")
        } ?: Timber.tag("AnalyticsWrapper").d("[C360] Reset - analytics not set.")
    }

    fun trackOptIdStatusUpdate(
        email: String,
        optIdSubscribed: Boolean,
        optText: String,
        optId: String,
        optVersion: String,
        optDateTime: LocalDateTime,
        subscriptionOptNumber: String,
        subscriptionService: String
    ) {
        // The empty-string fallback only applies if requirements are null. Initialize sets them
        // whenever it sets the client.
        analytics?.let { analytics ->
            val marketingProgramNumber = analyticsRequirements?.marketingProgram ?:  ""

            val optIdSubscribedStatusProperties = buildEmailOptProperties(
                email = email,
                marketingProgramNumber = marketingProgramNumber,
                optIndicator = optIdSubscribed,
                optText = optText,
                optId = optId,
                optVersion = optVersion,
                optDateTime = optDateTime,
                subscriptionOptNumber = subscriptionOptNumber,
                serviceName = subscriptionService
            )
            // The initial status is taken as the opposite of the new one. For example, subscribing
            // (true) records initialOptStatus "false" and optStatus "true".
            val optChoiceProperties = buildOptStatusProperties(
                initialOptStatus = !optIdSubscribed,
                optChoiceDate = optDateTime,
                optId = optId,
                optNumber = subscriptionOptNumber,
                optServiceName = subscriptionService,
                optStatus = optIdSubscribed,
                optText = optText
            )
            // The list is serialized with ListSerializer of JsonObject, so "opts" is sent as a
            // JSON array holding one object.
            val contextOpts = listOf(optChoiceProperties)

            // Attach the opt choices to the tracked event under "opts"
            analytics.track("Changed Opt Status", optIdSubscribedStatusProperties) { event ->
                event?.putInContext("opts", contextOpts, ListSerializer(JsonObject.serializer()))
            }

            Timber.tag("AnalyticsWrapper").d("[C360] Track updateOptIdStatus - ${optIdSubscribedStatusProperties.values}")
        } ?: Timber.tag("AnalyticsWrapper").d("[C360] Track updateOptIdStatus - Analytics not set.")
    }

    /**
     * The UUID's canonical string form becomes the Segment user id that later events are tied to.
     */
    fun identify(consumerId: UUID) {
        analytics?.let {
            val userId = consumerId.toString()
            it.identify(userId)
            Timber.tag("AnalyticsWrapper").d("[C360] Track identify sent.")
        } ?: Timber.tag("AnalyticsWrapper").d("[C360] Track identify - Analytics not set.")
    }

    /**
     * Booleans are stored as the strings "true"/"false" rather than JSON booleans. The choice date
     * is formatted with CommonDateFormats.dtfIso.
     */
    fun buildOptStatusProperties(
        initialOptStatus: Boolean,
        optChoiceDate: LocalDateTime,
        optId: String,
        optNumber: String,
        optServiceName: String,
        optStatus: Boolean,
        optText: String
    ) = buildJsonObject {
        put("initialOptStatus", initialOptStatus.toString())
        put("optChoiceDate", optChoiceDate.format(CommonDateFormats.dtfIso))
        put("optId", optId)
        put("optNumber", optNumber)
        put("optServiceName", optServiceName)
        put("optStatus", optStatus.toString())
        put("optText", optText)
    }

    /**
     * Parameter order differs from trackOptIdStatusUpdate's, but that call passes named arguments.
     * Booleans and the date are encoded as strings, as in buildOptStatusProperties.
     */
    fun buildEmailOptProperties(
        email: String,
        marketingProgramNumber: String,
        optIndicator: Boolean,
        optText: String,
        optId: String,
        optVersion: String,
        subscriptionOptNumber: String,
        optDateTime: LocalDateTime,
        serviceName: String
    ) = buildJsonObject {
        put("email", email)
        put("marketingProgramNumber", marketingProgramNumber)
        put("optVersion", optVersion)
        put("optText", optText)
        put("optId", optId)
        put("emailConsumerChoiceDate", optDateTime.format(CommonDateFormats.dtfIso))
        put("emailSubscriptionOptIndicator", optIndicator.toString())
        put("emailSubscriptionOptNumber", subscriptionOptNumber)
        put("emailSubscriptionServiceName", serviceName)
    }

    companion object

}
