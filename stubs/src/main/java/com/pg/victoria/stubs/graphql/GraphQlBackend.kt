/*
 * Stand-in for the app's GraphQL backend (the cloud account API), served on loopback. It keeps
 * users, devices, sessions and logs in memory and answers every operation the app sends
 * (user, updateUser, deleteUser, sessions, createSession, updateSession, deleteSession,
 * createDevice, device, logs). Documents are parsed, checked against the schema below and executed
 * by graphql-java. The caller is the user-pool account named by the request's Authorization token.
 */
package com.pg.victoria.stubs.graphql

import com.google.gson.Gson
import com.pg.victoria.stubs.userpool.LocalUserPool
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphqlErrorException
import graphql.language.StringValue
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Its state sits in four public collections that tests can read or fill, and it serves them only
 * after start() binds a loopback port, so url() must not be called before start(). Each POST to
 * /graphql looks up the Authorization header through LocalUserPool.userForToken and answers 401
 * with no body when no live account matches. Otherwise it runs the document with the account's
 * attributes and the raw token in the GraphQL context, and the data fetchers read that context
 * through user(), which creates the caller's record the first time it is needed. Reads, and
 * changes to existing sessions, are limited to the caller's consumerId, and createSession,
 * updateSession, deleteSession and createDevice each add a log entry. createDevice returns a new
 * RSA key pair whose certificate is signed by a CA key made for this instance, and rootCaPem()
 * returns that CA's certificate.
 */
class GraphQlBackend {
    /** Users by account id ("sub"); sessions by session id; devices by device id; logs in order. */
    val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val sessions = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val devices = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val logs = CopyOnWriteArrayList<MutableMap<String, Any?>>()

    private val gson = Gson()
    private val caKeys: KeyPair = rsaKeys()
    private val caCertificate: ByteArray = certificate("Backend Root CA", caKeys.public.encoded, "Backend Root CA", caKeys.private)
    private var server: HttpServer? = null

    private val graphQl: GraphQL = GraphQL.newGraphQL(
        SchemaGenerator().makeExecutableSchema(SchemaParser().parse(SCHEMA), wiring())
    ).build()

    @Synchronized
    fun start(): GraphQlBackend {
        if (server != null) return this
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/graphql") { exchange ->
                val request = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val token = exchange.requestHeaders.getFirst("Authorization")
                val account = token?.let { LocalUserPool.getInstance().userForToken(it) }
                val answer = if (account == null) {
                    exchange.sendResponseHeaders(401, -1)
                    null
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val input = ExecutionInput.newExecutionInput()
                        .query(request["query"] as String)
                        .operationName(request["operationName"] as String?)
                        .variables((request["variables"] as Map<String, Any?>?) ?: emptyMap())
                        .graphQLContext(mapOf("account" to account, "token" to token))
                        .build()
                    gson.toJson(graphQl.execute(input).toSpecification()).toByteArray()
                }
                if (answer != null) {
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, answer.size.toLong())
                    exchange.responseBody.use { it.write(answer) }
                }
                exchange.close()
            }
            start()
        }
        return this
    }

    fun url(): String = "http://127.0.0.1:${server!!.address.port}/graphql"

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The CA that signs the device certificates, in PEM. */
    fun rootCaPem(): String = pem("CERTIFICATE", caCertificate)

    private fun wiring(): RuntimeWiring = RuntimeWiring.newRuntimeWiring()
        .scalar(stringScalar("AWSDateTime"))
        .scalar(stringScalar("AWSEmail"))
        .scalar(stringScalar("AWSJSON"))
        .type("Query") { type ->
            type.dataFetcher("user", fetch { user(it) })
                .dataFetcher("sessions", fetch { env ->
                    val consumerId = user(env)["consumerId"]
                    val start = time(env.getArgument("start"))
                    val end = time(env.getArgument("end"))
                    val filter = env.getArgument<Map<String, Map<String, Any?>>?>("filter")
                    val items = sessions.values
                        .filter { it["consumerId"] == consumerId }
                        .filter { session ->
                            val time = time(session["sessionStartTime"])
                            time == null || (start == null || !time.isBefore(start)) && (end == null || !time.isAfter(end))
                        }
                        .filter { session -> filter.orEmpty().all { (field, condition) -> session[field] == condition["eq"] } }
                        .sortedBy { it["sessionStartTime"] as String? }
                        .take(env.getArgument<Int?>("limit") ?: 100)
                    mapOf("items" to items)
                })
                .dataFetcher("device", fetch { env ->
                    devices[env.getArgument<String>("deviceId")]
                        ?.takeIf { it["consumerId"] == user(env)["consumerId"] }
                        ?.let { device ->
                            val flashes = sessions.values.filter { it["deviceId"] == device["deviceId"] }
                                .sumOf { (it["flashes"] as Number?)?.toInt() ?: 0 }
                            device + ("totalFlashes" to flashes)
                        }
                })
                .dataFetcher("logs", fetch { env ->
                    val consumerId = user(env)["consumerId"]
                    mapOf("items" to logs.filter { it["consumerId"] == consumerId }.takeLast(env.getArgument<Int?>("limit") ?: 100))
                })
        }
        .type("Mutation") { type ->
            type.dataFetcher("updateUser", fetch { env ->
                val user = user(env)
                val input = env.getArgument<Map<String, Any?>>("input")!!
                input["email"]?.takeIf { it != user["email"] }?.let { email ->
                    // The new address holds only once the user confirms the code the pool sends.
                    LocalUserPool.getInstance().requestEmailChange(env.graphQlContext.get("token"), email as String)
                }
                user.putAll(input - "email" - "phoneNumber")
                user
            })
                .dataFetcher("deleteUser", fetch { env ->
                    val consumerId = user(env)["consumerId"] as String
                    users[consumerId]!!["markedForDeletion"] = now()
                    consumerId
                })
                .dataFetcher("createSession", fetch { env ->
                    val input = env.getArgument<Map<String, Any?>>("input")!!
                    val sessionId = input["sessionId"] as String
                    if (sessions.containsKey(sessionId)) throw error("Session $sessionId already exists")
                    val consumerId = user(env)["consumerId"] as String
                    val session = mutableMapOf<String, Any?>("consumerId" to consumerId, "receivedTime" to now())
                    session.putAll(input)
                    sessions[sessionId] = session
                    log(consumerId, session["deviceId"] as String, "createSession", sessionId)
                    session
                })
                .dataFetcher("updateSession", fetch { env ->
                    val input = env.getArgument<Map<String, Any?>>("input")!!
                    val session = ownSession(env, input["sessionId"] as String)
                    session.putAll(input)
                    session["receivedTime"] = now()
                    log(session["consumerId"] as String, session["deviceId"] as String, "updateSession", session["sessionId"] as String)
                    session
                })
                .dataFetcher("deleteSession", fetch { env ->
                    val session = ownSession(env, env.getArgument<String>("sessionId")!!)
                    sessions.remove(session["sessionId"])
                    log(session["consumerId"] as String, session["deviceId"] as String, "deleteSession", session["sessionId"] as String)
                    session["sessionId"]
                })
                .dataFetcher("createDevice", fetch { env ->
                    val consumerId = user(env)["consumerId"] as String
                    val deviceId = env.getArgument<String>("deviceId")!!
                    val keys = rsaKeys()
                    val device = mutableMapOf<String, Any?>(
                        "consumerId" to consumerId,
                        "deviceId" to deviceId,
                        "deviceType" to env.getArgument<String>("deviceType"),
                        "receivedTime" to now(),
                        "createdBy" to "GQL",
                        "status" to "PROVISIONED",
                    )
                    devices[deviceId] = device
                    log(consumerId, deviceId, "createDevice", deviceId)
                    mapOf(
                        "cert" to pem("CERTIFICATE", certificate(deviceId, keys.public.encoded, "Backend Root CA", caKeys.private)),
                        "privateKey" to pem("PRIVATE KEY", keys.private.encoded),
                        "device" to device,
                    )
                })
        }
        .build()

    /** The caller's user record, made from the account's attributes on first use. */
    private fun user(env: DataFetchingEnvironment): MutableMap<String, Any?> {
        val account = env.graphQlContext.get<Map<String, String>>("account")
        val sub = account.getValue("sub")
        return users.getOrPut(sub) {
            mutableMapOf(
                "consumerId" to sub,
                "createdAt" to now(),
                "email" to account["email"],
                "givenName" to account["given_name"],
                "familyName" to account["family_name"],
                "termsAndConditions" to false,
            )
        }.also { it["email"] = account["email"] ?: it["email"] }
    }

    private fun ownSession(env: DataFetchingEnvironment, sessionId: String): MutableMap<String, Any?> =
        sessions[sessionId]?.takeIf { it["consumerId"] == user(env)["consumerId"] }
            ?: throw error("Session $sessionId not found")

    private fun log(consumerId: String, deviceId: String, operation: String, id: String) {
        logs.add(mutableMapOf(
            "consumerId" to consumerId,
            "deviceId" to deviceId,
            "receivedTime" to now(),
            "statusCode" to 200,
            "message" to gson.toJson(mapOf("operation" to operation, "id" to id)),
        ))
    }

    private fun fetch(body: (DataFetchingEnvironment) -> Any?) = DataFetcher { body(it) }

    private fun error(message: String) = GraphqlErrorException.newErrorException().message(message).build()

    /** A stored or given date-time, with or without its offset (UTC then); null when unreadable. */
    private fun time(value: Any?): OffsetDateTime? = (value as? String)?.let {
        runCatching { OffsetDateTime.parse(it) }.getOrNull() ?: runCatching { LocalDateTime.parse(it).atOffset(ZoneOffset.UTC) }.getOrNull()
    }

    private fun now() = OffsetDateTime.now(ZoneOffset.UTC).toString()

    /** The custom scalars travel as strings both ways. */
    private fun stringScalar(name: String) = GraphQLScalarType.newScalar().name(name).coercing(object : Coercing<Any, String> {
        // Every value passes through as its text, so a malformed AWSEmail, AWSDateTime or AWSJSON
        // value is accepted here, unlike AWS AppSync, which rejects values that are not in those
        // formats.
        @Deprecated("graphql-java's older signature, still called by default")
        override fun serialize(value: Any): String = value.toString()
        @Deprecated("graphql-java's older signature, still called by default")
        override fun parseValue(input: Any): Any = input.toString()
        @Deprecated("graphql-java's older signature, still called by default")
        override fun parseLiteral(input: Any): Any = (input as StringValue).value
    }).build()

    private fun rsaKeys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private fun pem(kind: String, der: ByteArray) =
        "-----BEGIN $kind-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(der) + "\n-----END $kind-----\n"

    /** An X.509 v3 certificate for [subject]'s public key, signed SHA256withRSA by [issuer]'s key; valid ten years. */
    private fun certificate(subject: String, publicKey: ByteArray, issuer: String, signer: PrivateKey): ByteArray {
        val algorithm = der(0x30, der(0x06, byteArrayOf(0x2a, 0x86.toByte(), 0x48, 0x86.toByte(), 0xf7.toByte(), 0x0d, 0x01, 0x01, 0x0b)) + der(0x05))
        fun name(cn: String) = der(0x30, der(0x31, der(0x30, der(0x06, byteArrayOf(0x55, 0x04, 0x03)) + der(0x0c, cn.toByteArray()))))
        fun time(t: OffsetDateTime) = der(0x18, String.format("%04d%02d%02d%02d%02d%02dZ", t.year, t.monthValue, t.dayOfMonth, t.hour, t.minute, t.second).toByteArray())
        val from = OffsetDateTime.now(ZoneOffset.UTC)
        val tbs = der(0x30,
            der(0xa0, der(0x02, byteArrayOf(2))) +
                der(0x02, BigInteger.valueOf(System.nanoTime()).toByteArray()) +
                algorithm + name(issuer) + der(0x30, time(from) + time(from.plusYears(10))) + name(subject) + publicKey)
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(signer); update(tbs) }.sign()
        return der(0x30, tbs + algorithm + der(0x03, byteArrayOf(0) + signature))
    }

    private fun der(tag: Int, content: ByteArray = ByteArray(0)): ByteArray {
        val length = content.size
        val lengthBytes = when {
            length < 0x80 -> byteArrayOf(length.toByte())
            length < 0x100 -> byteArrayOf(0x81.toByte(), length.toByte())
            else -> byteArrayOf(0x82.toByte(), (length shr 8).toByte(), length.toByte())
        }
        return byteArrayOf(tag.toByte()) + lengthBytes + content
    }

    private companion object {
        /** The schema, as the operations' documents and field lists use it. */
        const val SCHEMA = """
scalar AWSDateTime
scalar AWSEmail
scalar AWSJSON
enum DeviceType { BADGER VICTORIA }
enum CreatedBy { CLOUD_PROCESSING GQL MQTT }
enum DeviceStatus { ERROR FACTORY PROVISIONED }
enum Client { DEVELOPER_DASHBOARD SILK_EXPERT_PRO }
enum OperatingSystem { ANDROID AOSP CHROME FIREFOX FREERTOS GREENGRASS IE IOS LINUX OTHER SAFARI WECHAT }
enum SessionStatus { ASSIGNED CANCELLED DONE PLANNED RECORDED SKIPPED STARTED WITHDRAWN }
enum SessionType { PLAN RECORDED }
enum TreatmentMode { GENTLE MAINTENANCE NO_TREATMENT STANDARD }
enum TreatmentPhase { MAINTENANCE STARTUP ARCHIVED }
type User { consumerId: ID createdAt: AWSDateTime termsAndConditions: Boolean email: AWSEmail givenName: String
  familyName: String timezone: Float country: String userSurvey: AWSJSON }
type Device { deviceId: ID! deviceType: DeviceType! receivedTime: AWSDateTime! createdBy: CreatedBy! status: DeviceStatus
  firmwareVersion: String totalFlashes: Int hardwareModel: String }
type CreateDevicePayload { cert: String privateKey: String device: Device }
type Session { deviceId: ID! deviceType: DeviceType! receivedTime: AWSDateTime thingName: ID traceId: ID consumerId: ID!
  sessionId: ID! client: Client clientVersion: String containedIn: String coveragePercentage: Int flashes: Int
  hairColor: Int hairDensity: Int mountedHead: String operatingSystem: OperatingSystem operatingSystemVersion: String
  planId: ID sensorSettings: AWSJSON sessionDuration: Int sessionStartTime: AWSDateTime! sessionStatus: SessionStatus!
  sessionType: SessionType skinTone: Int treatmentModeSelected: TreatmentMode treatment: Int treatmentPhase: TreatmentPhase
  treatmentPowerAvg: Int treatmentPowerMax: Int treatmentPowerMin: Int userEvaluation: AWSJSON }
type SessionConnection { items: [Session] }
type Log { consumerId: ID! message: AWSJSON! statusCode: Int receivedTime: AWSDateTime! deviceId: ID! }
type LogConnection { items: [Log] }
input IDFilterInput { eq: ID }
input SessionFilterInput { sessionId: IDFilterInput }
input UpdateUserInput { familyName: String givenName: String email: AWSEmail phoneNumber: String termsAndConditions: Boolean
  timezone: Float userSurvey: AWSJSON }
input CreateSessionInput { deviceId: ID! deviceType: DeviceType! receivedTime: AWSDateTime thingName: ID traceId: ID
  sessionDuration: Int sessionId: ID! client: Client clientVersion: String containedIn: String coveragePercentage: Int
  hairColor: Int hairDensity: Int planId: ID sessionStartTime: AWSDateTime! sessionStatus: SessionStatus! sessionType: SessionType
  treatment: Int treatmentPhase: TreatmentPhase userEvaluation: AWSJSON }
input UpdateSessionInput { sessionId: ID! client: Client clientVersion: String containedIn: String coveragePercentage: Int
  hairColor: Int hairDensity: Int planId: ID sessionStartTime: AWSDateTime sessionStatus: SessionStatus sessionType: SessionType
  treatment: Int treatmentPhase: TreatmentPhase userEvaluation: AWSJSON }
type Query {
  user: User
  sessions(start: AWSDateTime, end: AWSDateTime, limit: Int, filter: SessionFilterInput): SessionConnection
  device(deviceId: String!): Device
  logs(limit: Int): LogConnection
}
type Mutation {
  updateUser(input: UpdateUserInput!): User
  deleteUser: String
  createSession(input: CreateSessionInput!): Session
  updateSession(input: UpdateSessionInput!): Session
  deleteSession(sessionId: String!): String
  createDevice(deviceId: ID!, deviceType: DeviceType!): CreateDevicePayload
}
"""
    }
}
