package com.pg.victoria.model.cms

import com.pg.victoria.model.analytics.segment.CdpConfig

/**
 * Represents an opt model from the CMS.
 * @param optId the ID of the opt.
 * @param shortText a short text.
 * @param text a full description text.
 */
data class Opt(
    val optId: String,
    val shortText: String,
    val text: String,
    val emailSubscriptionOptNumber: String? = null,
    val emailSubscriptionServiceName: String? = null
) {
    /**
     * Returns the short text.
     * @return shortText
     */
    fun getShortDescription() = shortText

    /**
     * Returns a full text, or a short text if full isn't available.
     * @return text or shortText
     */
    fun getTextForAnalytics() =
        text.ifBlank(::getShortDescription)

    /**
     * Returns the full text.
     * @return text
     */
    fun getFullDescription() = text

    /**
     * Checks is the full text of opt is not empty.
     * @return true if text (full description) is available otherwise false.
     */
    fun isFullDescriptionAvailable() =
        text.isNotBlank()

    /**
     * Checks is the opt valid
     * @return true if optId, shortText and both email subscription fields are not empty otherwise false.
     */
    fun isValid() =
        optId.isNotBlank() && shortText.isNotBlank() &&
            !emailSubscriptionOptNumber.isNullOrBlank() && !emailSubscriptionServiceName.isNullOrBlank()

    /**
     * Returns a new Opt with only the two email subscription fields taken from the CDP opt; the ID
     * and texts are kept, and this instance is unchanged. If either taken value is null or blank,
     * isValid then returns false.
     */
    fun mergeCdpOptData(cdpConfigOpt: CdpConfig.Opt) =
        copy(
            emailSubscriptionOptNumber = cdpConfigOpt.emailSubscriptionOptNumber,
            emailSubscriptionServiceName = cdpConfigOpt.emailSubscriptionServiceName
        )
}
