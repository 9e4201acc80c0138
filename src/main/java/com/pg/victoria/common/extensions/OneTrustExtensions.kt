/*
 * Helpers on the headless consent SDK: startOneTrustSdk starts it with a fixed domain, identifier,
 * language and API version and returns the same instance for chaining, and
 * buildConsentStatusReport renders the current consent values as text.
 */
package com.pg.victoria.common.extensions

import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.pg.victoria.model.analytics.OTCategoryType
import timber.log.Timber

fun OTPublishersHeadlessSDK.buildConsentStatusReport(): String {
    val sb = StringBuilder()
    sb.append("SdkId consent status: ").apply {
        append(getConsentStatusForSDKId("YOUR_ONETRUST_DOMAIN_IDENTIFIER"))
    }
    sb.append("\n\n")
    sb.append("Given consents contain values <-1;1> where:\n\n")
    sb.append("-1 : Consent has not been collected\n")
    sb.append("0 : Consent is not given\n")
    sb.append("1 : Consent is given\n\n")
    // Writes one line per OTCategoryType, e.g. "Category ID: <id> has consent 0", using the -1/0/1
    // codes above.
    OTCategoryType.values().forEach { category ->
        val categoryConsent = getConsentStatusForGroupId(category.id)
        sb.append("Category ID: ${category.id} has consent $categoryConsent").append('\n')
    }

    return sb.toString()
}
/**
 * apply returns the receiver whatever the outcome, which arrives only through the callback.
 */
fun OTPublishersHeadlessSDK.startOneTrustSdk(): OTPublishersHeadlessSDK = apply {
    startSDK(
        "cdn.cookielaw.org",
        "YOUR_ONETRUST_DOMAIN_IDENTIFIER",
        "EN",
        OTSdkParams.SdkParamsBuilder.newInstance().setAPIVersion("202306.2.0").build(),
        object : OTCallback {
            override fun onSuccess(response: OTResponse) {
                Timber.tag("OneTrustSdk").d("OneTrustSdk started successfully : ${response.responseMessage}")
            }

            // A failed start is only logged at debug level; the caller gets no signal.
            override fun onFailure(response: OTResponse) {
                Timber.tag("OneTrustSdk").d("OneTrustSdk start failed with error message : ${response.responseMessage}")
            }
        },
    )
}
