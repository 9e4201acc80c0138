/*
 * Describes per-program analytics configuration as serializable data and shows it being read from
 * JSON keyed by locale tags. Each CdpConfig groups a program's identifiers with a list of Opt
 * records, and main decodes a map of them, turns each tag key into a Locale and prints every pair.
 */
package com.pg.victoria.model.analytics.segment

import java.util.Locale
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
data class CdpConfig(
    val marketingProgram: String,
    val legalEntity: String? = null,
    val segmentApiKey: String,
    val segmentSourceId: String,
    val optIds: List<Opt>
) {
    @Serializable
    data class Opt(
        val optId: String,
        val emailSubscriptionOptNumber: String,
        val emailSubscriptionServiceName: String
    )
}

fun main() {
    val json =
        """
        {
          "en-us": {
            "marketingProgram": "430",
            "emailSubscriptionOptNumber": "1",
            "emailSubscriptionServiceName": "USA Example Brand",
            "optId": [
              "430_04"
            ],
            "segmentApiKey": "SEGMENT_API_KEY_US",
            "segmentSourceId": "SEGMENT_SOURCE_ID"
          },
          "en-gb": {
            "marketingProgram": "466",
            "emailSubscriptionOptNumber": "1",
            "emailSubscriptionServiceName": "GBR Example Brand",
            "optId": [
              "466_10"
            ],
            "segmentApiKey": "SEGMENT_API_KEY_GB",
            "segmentSourceId": "SEGMENT_SOURCE_ID"
          },
          "en-ie": {
            "marketingProgram": "466",
            "emailSubscriptionOptNumber": "1",
            "emailSubscriptionServiceName": "GBR Example Brand",
            "optId": [
              "466_10"
            ],
            "segmentApiKey": "SEGMENT_API_KEY_GB",
            "segmentSourceId": "SEGMENT_SOURCE_ID"
          }
        }
        """.trimIndent()

    // The default Json instance decodes the top-level object into a map keyed by tags such as
    // "en-us".
    Json
        .decodeFromString<Map<String, CdpConfig>>(json)
        .mapKeys { (key) ->
            val (language, countryCode) = key.split("-")
            // Locale normalizes letter case, so "en-us" and "en-US" would collapse into one key,
            // and mapKeys keeps the later value.
            Locale(language, countryCode)
        }.forEach { (key, value) -> println("$key -> $value") }
}
