/*
 * Serializable record of a user's consent flags and marketing opt-in IDs; any field missing from
 * decoded input falls back to null.
 */
package com.pg.victoria.model.feature.user_settings

import kotlinx.serialization.Serializable

@Serializable
data class UserConsent(
    val analytics: Boolean? = null,
    val uxcam: Boolean? = null,
    val emailMarketing: Boolean? = null,
    val research: Boolean? = null,
    val marketingOptIns: Set<String>? = null,
)
