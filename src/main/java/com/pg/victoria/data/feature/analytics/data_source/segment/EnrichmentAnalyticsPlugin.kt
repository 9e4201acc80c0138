/*
 * Segment enrichment plugin that runs on each track and identify event passing through it and
 * changes the event in place before returning the same object. Both paths read the current
 * UserSettings by blocking on the first value of the settings flow, combine it with the fixed C360
 * requirements, and write a list of external id maps into the event context under "externalIds".
 * Identify events also get their traits rebuilt with user and market fields. Each enriched event
 * is then encoded to JSON and logged through Timber at debug level.
 */
package com.pg.victoria.data.feature.analytics.data_source.segment

import com.pg.victoria.model.analytics.segment.AnalyticsRequirementsC360
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.utilities.putInContext
import com.segment.analytics.kotlin.core.utilities.putAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber
import java.security.MessageDigest

class EnrichmentAnalyticsPlugin(
    val userSettingsFlow: Flow<UserSettings>,
    private val analyticsRequirementsC360: AnalyticsRequirementsC360,
) : EventPlugin {
    override val type: Plugin.Type = Plugin.Type.Enrichment
    /**
     * Declared lateinit because the Analytics instance assigns it when the plugin is attached.
     * Reading it before that throws.
     */
    override lateinit var analytics: Analytics

    private val json = Json
    /**
     * The returned event is the same object after enrichment, so later plugins see the added
     * context.
     */
    override fun track(payload: TrackEvent): BaseEvent {
        updateEventWithExternalIds(payload)
        val encoded = json.encodeToString(TrackEvent.serializer(), payload)
        Timber.tag("C360 - track").d(encoded)
        return payload
    }

    /**
     * External ids are added to the context first, then traits. Each step reads the settings flow
     * separately.
     */
    override fun identify(payload: IdentifyEvent): BaseEvent {
        updateEventWithExternalIds(payload)
        updateIdentifyTraits(payload)
        val encoded = json.encodeToString(IdentifyEvent.serializer(), payload)
        Timber.tag("C360 - identify").d(encoded)
        return payload }

    /**
     * runBlocking holds the calling thread until the flow emits its first value, so event
     * processing waits on that emission.
     */
    internal fun updateEventWithExternalIds(payload: BaseEvent) {
        // 1. Retrieve consumerId/from UserSettings and blocking to retrieve data from flow
        val userSettings = runBlocking {
            withContext(Dispatchers.IO) {
                userSettingsFlow.first()
            }
        }

        // 2. Define consumerId and countryCodeIsoThree
        val legalEntity = analyticsRequirementsC360.countryCodeIsoThree
        val legalEntityPrefix = analyticsRequirementsC360.marketingProgram
        // Missing settings become empty strings here; buildExternalIds leaves out the consumerId
        // and email entries when they are empty.
        val consumerId = userSettings?.consumerId?.toString() ?: ""
        val emailValue = userSettings?.email ?: ""
        val sourceId = analyticsRequirementsC360.segmentSourceId

        // 3. Create externalIds
        val externalIds = buildExternalIds(
            marketingProgram = legalEntityPrefix,
            consumerId = consumerId,
            countryCode = legalEntity,
            email = emailValue,
            sourceId = sourceId,
        )

        // 4. Serialize to a List<Map<String, String>> for externalIds
        payload.putInContext(
            "externalIds",
            externalIds,
            ListSerializer(MapSerializer(String.serializer(), String.serializer()))
        )
    }

    /**
     * putAll copies the incoming traits first, so the puts below override any keys with the same
     * name. A missing setting is written as a JSON null trait, whereas buildExternalIds drops
     * those entries.
     */
    internal fun updateIdentifyTraits(payload: IdentifyEvent) {
        // 1. Retrieve consumerId/from UserSettings and blocking to retrieve data from flow
        val userSettings = runBlocking {
            withContext(Dispatchers.IO) {
                userSettingsFlow.first()
            }
        }

        // 2. Build the modified traits and set them back to the payload
        payload.traits = buildJsonObject {
            // 3. Copy existing traits into the new builder
            putAll(payload.traits)

            // 4. Add or override specific traits
            put("consumerId", userSettings?.consumerId?.toString())
            put("countryCode", analyticsRequirementsC360.countryCodeIsoThree)
            put("email", userSettings?.email)
            // The hash is taken over the email exactly as stored, so differences in case or
            // spacing change it.
            put(
                "emailSha256Hash",
                userSettings?.email?.let { hashEmail(it) })
            put("firstName", userSettings?.givenName)
            put("lastName", userSettings?.familyName)
            put(
                "marketingProgramNumber",
                analyticsRequirementsC360.marketingProgram
            )
            put("sourceId", analyticsRequirementsC360.segmentSourceId)
            put("legalEntity", analyticsRequirementsC360.legalEntity)
        }
    }

    /**
     * Every entry has the same four keys, with "encoding" and "collection" fixed.
     */
    internal fun createExternalId(id: String, type: String) =
        mapOf(
            "id" to id,
            "type" to type,
            "encoding" to "none",
            "collection" to "users"
        )

    internal fun buildExternalIds(
        marketingProgram: String,
        consumerId: String,
        countryCode: String,
        email: String,
        sourceId: String
    ): List<Map<String, String>> {
        // The hash is computed even for an empty email and is then discarded by the takeIf below.
        val hashedEmail = hashEmail(email)

        // Entries keep this order, and listOfNotNull drops the ones whose takeIf failed. For
        // example, with an empty consumerId and an empty email, only the marketingProgramNumber,
        // countryCode and sourceId entries remain.
        return listOfNotNull(
            createExternalId(marketingProgram, "marketingProgramNumber"),
            createExternalId(consumerId, "consumerId").takeIf { consumerId.isNotEmpty() },
            createExternalId(countryCode, "countryCode"),
            createExternalId(hashedEmail, "emailSha256Hash").takeIf { email.isNotEmpty() },
            createExternalId(sourceId, "sourceId")
        )
    }

    internal fun hashEmail(email: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val hashBytes = messageDigest.digest(email.toByteArray())
        // SHA-256 gives 32 bytes. Each byte formats as two lowercase hex digits (negative bytes
        // included), so the result is always 64 characters.
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    companion object
}
