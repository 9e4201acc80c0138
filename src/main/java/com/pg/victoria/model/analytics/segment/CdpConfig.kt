package com.pg.victoria.model.analytics.segment

import kotlinx.serialization.Serializable

/**
 * Only legalEntity may be omitted when decoding; any other missing key fails.
 */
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
