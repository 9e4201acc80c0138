package com.pg.victoria

import androidx.test.core.app.ApplicationProvider
import com.apollographql.apollo.exception.ApolloHttpException
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.lightyear.iot.GraphQLErrorException
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.lightyear.util.awaitResult
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.pg.victoria.stubs.userpool.LocalUserPool
import com.pg.victoria.type.DeviceType
import com.pg.victoria.type.CreateSessionInput
import com.pg.victoria.type.SessionInput
import com.pg.victoria.type.SessionStatus
import com.pg.victoria.type.UserProfileInput
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each GraphQL operation sent by the app's client and answered by the backend, as the user signed in through the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudOperationsTest {
    private val backend = LocalCloud.start().also { AndroidKeyStoreStandIn.install() }.backend
    private val email = "u${UUID.randomUUID()}@example.com"
    private val iot = IotInteractor(ApplicationProvider.getApplicationContext(), CoroutineScope(Dispatchers.Default))

    init {
        runBlocking(Dispatchers.IO) {
            LightyearInitializer(ApplicationProvider.getApplicationContext(), "token").initializeIotPlatform(Locale.US)
            iot.signUp(email, "Secret123!", Locale.US, firstName = "Ann")
            iot.confirmSignUp(email, LocalUserPool.getInstance().lastCodeSentTo(email)!!)
            iot.login(email, "Secret123!")
        }
    }

    private val client = iot.appSyncClient

    @Test
    fun userProfileIsReadAndUpdated() = runBlocking {
        val user = client.query(GetUserQuery()).awaitResult().getOrThrow().user.fragments.userFields
        assertEquals(email, user.email())
        assertEquals("Ann", user.givenName())
        val input = UserProfileInput.builder().givenName("Anna").timezone(2.0).userSurvey("""{"gender":"FEMALE"}""").build()
        client.mutate(UpdateUserMutation(input)).awaitResult().getOrThrow()
        val updated = client.query(GetUserQuery()).awaitResult().getOrThrow().user.fragments.userFields
        assertEquals("Anna", updated.givenName())
        assertEquals(2.0, updated.timezone()!!, 0.0)
        assertEquals("""{"gender":"FEMALE"}""", updated.userSurvey())
    }

    @Test
    fun sessionIsCreatedReadUpdatedAndDeleted() = runBlocking {
        val id = UUID.randomUUID().toString()
        val create = SessionInput.builder().sessionId(id).deviceId("dev-1").deviceType(DeviceType.VICTORIA)
            .sessionStartTime("2024-05-01T00:00:00Z").sessionStatus(SessionStatus.PLANNED).treatment(1).build()
        client.mutate(CreateSessionMutation(create)).awaitResult().getOrThrow()
        val listed = client.query(GetSessionsQuery(Int.MAX_VALUE)).awaitResult().getOrThrow().sessions()!!.items()
        assertEquals(listOf(id), listed.map { it.fragments().sessionFields().sessionId() })

        val update = CreateSessionInput.builder().sessionId(id).sessionStartTime("2024-05-02T00:00:00Z")
            .sessionStatus(SessionStatus.DONE).build()
        client.mutate(UpdateSessionMutation(update)).awaitResult().getOrThrow()
        val read = client.query(GetSessionQuery(id, Int.MAX_VALUE)).awaitResult().getOrThrow().sessions()!!.items().single()
        assertEquals(SessionStatus.DONE, read.fragments().sessionFields().sessionStatus())

        client.mutate(DeleteSessionMutation(id)).awaitResult().getOrThrow()
        assertTrue(client.query(GetSessionsQuery(Int.MAX_VALUE)).awaitResult().getOrThrow().sessions()!!.items().isEmpty())
    }

    @Test
    fun deviceIsProvisionedWithACertificateOfTheRootCa() = runBlocking {
        val created = client.mutate(CreateDeviceMutation("dev-7", DeviceType.VICTORIA)).awaitResult().getOrThrow().createDevice()!!
        val factory = CertificateFactory.getInstance("X.509")
        val ca = factory.generateCertificate(ByteArrayInputStream(backend.rootCaPem().toByteArray()))
        val cert = factory.generateCertificate(ByteArrayInputStream(created.cert()!!.toByteArray())) as X509Certificate
        cert.verify(ca.publicKey)
        assertTrue(created.privateKey()!!.startsWith("-----BEGIN PRIVATE KEY-----"))

        val device = client.query(GetDeviceQuery.builder().deviceId("dev-7").build()).awaitResult().getOrThrow()
        assertEquals("dev-7", device.device()!!.fragments().deviceFields().deviceId())
        val logs = client.query(GetLogsQuery()).awaitResult().getOrThrow().logs.items
        assertEquals("dev-7", logs.single().deviceId)
    }

    @Test
    fun emailChangeSendsACodeAndDeletionMarksTheUser() = runBlocking {
        val newEmail = "n${UUID.randomUUID()}@example.com"
        client.mutate(UpdateEmailMutation(newEmail)).awaitResult().getOrThrow()
        assertNotNull(LocalUserPool.getInstance().lastCodeSentTo(newEmail))
        // The address changes only once the code is confirmed.
        assertEquals(email, client.query(GetUserQuery()).awaitResult().getOrThrow().user.fragments.userFields.email())

        val consumerId = client.mutate(DeleteUserMutation()).awaitResult().getOrThrow().deleteUser()
        assertNotNull(backend.users[consumerId]!!["markedForDeletion"])
    }

    @Test
    fun failuresComeBackAsResults() = runBlocking {
        val unknown = client.mutate(DeleteSessionMutation(UUID.randomUUID().toString())).awaitResult()
        assertTrue((unknown.exceptionOrNull() as GraphQLErrorException).messages.single().contains("not found"))
        iot.logout()
        val signedOut = client.query(GetUserQuery()).awaitResult()
        assertEquals(401, (signedOut.exceptionOrNull() as ApolloHttpException).code())
    }
}
