/*
 * Holds five analytics settings that default to empty strings, plus a check that all of them are
 * filled in.
 */
package com.pg.victoria.model.analytics.segment

data class AnalyticsRequirementsC360(
    val segmentApiKey: String = "",
    val segmentSourceId: String = "",
    val countryCodeIsoThree: String = "",
    val marketingProgram: String = "",
    val legalEntity: String = ""
)

/**
 * A null receiver yields false, and whitespace-only values count as missing because isNotBlank
 * rejects them.
 */
fun AnalyticsRequirementsC360?.isValid(): Boolean {
    return this?.let {
        it.segmentApiKey.isNotBlank() &&
        it.segmentSourceId.isNotBlank() &&
        it.countryCodeIsoThree.isNotBlank() &&
        it.marketingProgram.isNotBlank() &&
        it.legalEntity.isNotBlank()
    } ?: false
}
