/*
 * Robolectric tests that start the headless consent SDK against a local stub CDN and check the
 * consent statuses it answers afterwards. Each test gets a fresh stub: setUp starts it and puts
 * its base URL in the lansano.cdn.url system property, and tearDown removes the property and stops
 * the stub. The start helper turns the SDK's success and failure callbacks into a blocking result,
 * so each test can assert straight after it returns.
 */
package com.lansano.otpublishers.headless

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.pg.victoria.stubs.consent.ConsentCdn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** J39: the consent SDK downloads its domain's data from the CDN and answers the statuses the report reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentSdkTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val cdn = ConsentCdn()

    @Before
    fun setUp() {
        cdn.start()
        // The property is set after start, because the stub's baseUrl is read here.
        System.setProperty("lansano.cdn.url", cdn.baseUrl)
    }

    @After
    fun tearDown() {
        // The property is cleared so that a later test does not keep this stub's URL after the
        // stub stops.
        System.clearProperty("lansano.cdn.url")
        cdn.stop()
    }

    private fun start(sdk: OTPublishersHeadlessSDK, domainId: String): Pair<Boolean, OTResponse> {
        // Either callback completes the future, and the Boolean records which one fired.
        val outcome = CompletableFuture<Pair<Boolean, OTResponse>>()
        sdk.startSDK("cdn.example", domainId, "EN", OTSdkParams.SdkParamsBuilder.newInstance().setAPIVersion("202306.2.0").build(),
            object : OTCallback {
                override fun onSuccess(response: OTResponse) { outcome.complete(true to response) }
                override fun onFailure(response: OTResponse) { outcome.complete(false to response) }
            })
        // The wait is capped at 10 seconds. If neither callback fires, get throws TimeoutException
        // and the test fails.
        return outcome.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun startedSdkAnswersTheDownloadedStatuses() {
        // Group 1 has status 1, group 2 has status 0, and the SDK domain-1 belongs to group 1. So
        // domain-1 is expected to read 1 through its group, group 2 to read 0, and the unpublished
        // group 5 to read -1.
        cdn.publish("domain-1", """{"groups":[{"id":"1","status":1},{"id":"2","status":0}],"sdks":[{"id":"domain-1","group":"1"}]}""")
        val sdk = OTPublishersHeadlessSDK(context)
        assertTrue(start(sdk, "domain-1").first)
        assertEquals(1, sdk.getConsentStatusForSDKId("domain-1"))
        assertEquals(0, sdk.getConsentStatusForGroupId("2"))
        assertEquals(-1, sdk.getConsentStatusForGroupId("5"))
    }

    @Test
    fun unknownDomainFailsAndLeavesConsentUncollected() {
        val sdk = OTPublishersHeadlessSDK(context)
        val (success, response) = start(sdk, "unknown-domain")
        // Nothing is published for this domain, so the start is expected to fail with a 404
        // response code.
        assertTrue(!success && response.responseCode == 404)
        assertEquals(-1, sdk.getConsentStatusForSDKId("unknown-domain"))
    }
}
