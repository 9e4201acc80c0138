/*
 * Provisions a device through DeviceSetupRepositoryImpl, built on a SignedInUser's network and IoT
 * clients, then checks the returned certificate against the root CA the discovery data points to.
 * Both certificates are parsed as X.509. The device certificate is verified with the CA's public
 * key, which throws if that key did not sign it. GetDeviceInfo is then checked for the new id and
 * for an unknown one.
 */
package com.pg.victoria.data.feature.device_setup.repository

import android.app.Application
import com.pg.victoria.data.feature.authentication.repository.SignedInUser
import com.pg.victoria.model.error.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.cert.CertificateFactory

/** J17: a device's key and certificate from CreateDevice, checked against the downloaded root CA; J21: GetDevice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceSetupRepositoryTest {
    private val user = SignedInUser()
    private val repository = DeviceSetupRepositoryImpl(user.network, user.iot)

    /**
     * Closes the SignedInUser this test instance made.
     */
    @After
    fun tearDown() = user.close()

    @Test
    fun `a provisioned device gets a certificate of the root CA that discovery names`() = runBlocking(Dispatchers.IO) {
        // The id passed in must come back unchanged as the provisioned device's id.
        val provision = (repository.provisionDevice("dev-17") as Result.Success).data
        assertEquals("dev-17", provision.deviceId)
        val discovery = (user.repository.fetchDiscoveryData() as Result.Success).data
        val rootCa = (user.repository.getRootCA(discovery.rootCaUrl) as Result.Success).data
        val certificates = CertificateFactory.getInstance("X.509")
        // verify returns nothing and throws on a bad signature, so reaching the next step is the
        // pass.
        certificates.generateCertificate(provision.certificate.byteInputStream())
            .verify(certificates.generateCertificate(rootCa.byteInputStream()).publicKey)

        assertEquals("dev-17", (repository.getDeviceInfo("dev-17") as Result.Success).data.deviceId)
        // An unknown id is expected to come back as a GettingCloudInfoFailed error, not as a
        // success.
        assertEquals(VictoriaDevice.GettingCloudInfoFailed, (repository.getDeviceInfo("unknown") as Result.Error).error.errorType)
    }
}
