// Stand-in for the cloud user pool (the sign-in service that the served AWSMobileClient talks to),
// served on loopback. It speaks the service's JSON protocol (POST /, header X-Amz-Target
// AWSCognitoIdentityProviderService.<Operation>, application/x-amz-json-1.1) for the operations the
// client sends for the app's calls: SignUp, ConfirmSignUp, ResendConfirmationCode, InitiateAuth
// (USER_SRP_AUTH, and REFRESH_TOKEN(_AUTH) to renew the tokens), RespondToAuthChallenge
// (PASSWORD_VERIFIER), GetUser, UpdateUserAttributes, GetUserAttributeVerificationCode,
// VerifyUserAttribute, ChangePassword, ForgotPassword and ConfirmForgotPassword. Accounts live in
// memory, each password only as its SRP-6a salt and verifier; the sign-in checks the client's SRP
// proof. It issues RS256-signed JWT id and access tokens and opaque refresh tokens, and answers
// errors as the service does (HTTP 400, {"__type": ..., "message": ...}), so that the client throws
// its typed exceptions. Its pool's id ends in "_local", as the discovery stand-in names it. Codes are
// not mailed: they are logged and kept, readable through lastCodeSentTo. LocalCloud starts it and
// sets the system property userpool.endpoint, which points the app's client at it.
package com.pg.victoria.stubs.userpool

import android.util.Log
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class LocalUserPool private constructor() {

    companion object {
        private const val TAG = "LocalUserPool"
        /** The part of the pool's id after "_", which SRP's hashes take in. */
        private const val POOL_NAME = "local"
        private const val CODE_LIFETIME_MS = 24 * 3600_000L
        private const val TOKEN_LIFETIME_S = 3600L
        private const val REFRESH_LIFETIME_MS = 30 * 24 * 3600_000L
        /** SRP-6a's group (the 3072-bit prime of RFC 5054), generator and multiplier, as the client has them. */
        private val N = BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD" +
                "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED" +
                "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F" +
                "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B" +
                "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510" +
                "15728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7" +
                "ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200C" +
                "BBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF",
            16
        )
        private val G = BigInteger.valueOf(2)
        private val K = BigInteger(1, sha256(N.toByteArray(), G.toByteArray()))
        private val instance = LocalUserPool()

        @JvmStatic
        fun getInstance(): LocalUserPool = instance

        private fun sha256(vararg parts: ByteArray): ByteArray =
            MessageDigest.getInstance("SHA-256").apply { parts.forEach { update(it) } }.digest()

        private fun hmac(key: ByteArray, vararg parts: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")); parts.forEach { update(it) } }.doFinal()
    }

    /** An error as the service answers it; its message names the type, as the SDK's exceptions' messages do. */
    class ServiceError(val type: String, val text: String) : RuntimeException("$type: $text")

    private class Account(val username: String, val attributes: MutableMap<String, String>) {
        var confirmed = false
        var salt: BigInteger = BigInteger.ZERO
        var verifier: BigInteger = BigInteger.ZERO
        var pendingEmail: String? = null
        val sub get() = attributes.getValue("sub")
    }

    /** A sign-in between its two steps: the client's A and this side's b and B. */
    private class Challenge(val account: Account, val a: BigInteger, val b: BigInteger, val bb: BigInteger)

    private class Refresh(val account: Account, val clientId: String, val expiresAt: Long)

    private val random = SecureRandom()
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    /** Accounts by username (the email given at sign-up). */
    private val accounts = mutableMapOf<String, Account>()
    /** Codes by "<purpose>:<sub>": the code and when it was sent. */
    private val codes = mutableMapOf<String, Pair<String, Long>>()
    /** Sign-ins waiting for their password proof, by the secret block handed out with them. */
    private val challenges = mutableMapOf<String, Challenge>()
    private val refreshTokens = mutableMapOf<String, Refresh>()
    private val mailbox = mutableMapOf<String, String>()
    private var server: HttpServer? = null

    @Synchronized
    fun start(): LocalUserPool {
        if (server != null) return this
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                val operation = exchange.requestHeaders.getFirst("X-Amz-Target").orEmpty().substringAfter('.')
                val request = JSONObject(exchange.requestBody.reader().readText().ifEmpty { "{}" })
                val (status, answer) = try {
                    200 to synchronized(this@LocalUserPool) { answer(operation, request) }
                } catch (e: ServiceError) {
                    400 to JSONObject().put("__type", e.type).put("message", e.text)
                } catch (e: JSONException) {
                    400 to JSONObject().put("__type", "InvalidParameterException").put("message", e.message)
                }
                val body = answer.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/x-amz-json-1.1")
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        return this
    }

    /** The endpoint, as the client's configuration takes it ("Endpoint" of its CognitoUserPool section). */
    val endpoint: String get() = server!!.address.let { "http://${it.address.hostAddress}:${it.port}" }

    /** The last code "mailed" to this address, for whoever plays the user. */
    @Synchronized
    fun lastCodeSentTo(email: String): String? = mailbox[email.lowercase()]

    /** For the GraphQL backend's stand-in: the attributes of the account whose live token this is, else null. */
    @Synchronized
    fun userForToken(token: String): Map<String, String>? = accountOf(token)?.attributes?.toMap()

    /** For the GraphQL backend's stand-in: starts an email change for the token's account, as an admin call. */
    @Synchronized
    fun requestEmailChange(token: String, newEmail: String) {
        updateAttributes(accountOf(token) ?: fail("NotAuthorizedException", "Access Token has expired"), mapOf("email" to newEmail))
    }

    private fun answer(operation: String, r: JSONObject): JSONObject = when (operation) {
        "SignUp" -> {
            val username = r.getString("Username").lowercase()
            val attributes = attributesOf(r.optJSONArray("UserAttributes")).filterValues { it.isNotEmpty() }.toMutableMap()
            val email = attributes.getOrPut("email") { username }
            if (!email.contains('@')) fail("InvalidParameterException", "Invalid email address format.")
            if (find(username) != null || find(email) != null) fail("UsernameExistsException", "An account with the given email already exists.")
            checkPassword(r.getString("Password"))
            attributes["sub"] = UUID.randomUUID().toString()
            attributes["email_verified"] = "false"
            val account = Account(username, attributes).apply { setPassword(r.getString("Password")) }
            accounts[username] = account
            JSONObject().put("UserConfirmed", false).put("UserSub", account.sub)
                .put("CodeDeliveryDetails", sendCode("signUp", account, email))
        }
        "ConfirmSignUp" -> {
            val account = user(r)
            if (account.confirmed) fail("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED")
            checkCode("signUp", account, r.getString("ConfirmationCode"))
            account.confirmed = true
            account.attributes["email_verified"] = "true"
            JSONObject()
        }
        "ResendConfirmationCode" -> {
            val account = user(r)
            if (account.confirmed) fail("InvalidParameterException", "User is already confirmed.")
            JSONObject().put("CodeDeliveryDetails", sendCode("signUp", account, account.attributes.getValue("email")))
        }
        "InitiateAuth" -> {
            val parameters = r.getJSONObject("AuthParameters")
            when (r.getString("AuthFlow")) {
                "USER_SRP_AUTH" -> {
                    val account = find(parameters.getString("USERNAME")) ?: fail("UserNotFoundException", "User does not exist.")
                    val a = BigInteger(parameters.getString("SRP_A"), 16)
                    if (a.mod(N) == BigInteger.ZERO) fail("InvalidParameterException", "SRP_A cannot be zero.")
                    val b = BigInteger(1024, random).mod(N)
                    val bb = K.multiply(account.verifier).add(G.modPow(b, N)).mod(N)
                    val secretBlock = Base64.getEncoder().encodeToString(ByteArray(64).also { random.nextBytes(it) })
                    challenges[secretBlock] = Challenge(account, a, b, bb)
                    JSONObject().put("ChallengeName", "PASSWORD_VERIFIER").put("ChallengeParameters", JSONObject()
                        .put("SALT", account.salt.toString(16)).put("SRP_B", bb.toString(16)).put("SECRET_BLOCK", secretBlock)
                        .put("USERNAME", account.username).put("USER_ID_FOR_SRP", account.username))
                }
                "REFRESH_TOKEN", "REFRESH_TOKEN_AUTH" -> {
                    val refresh = refreshTokens[parameters.getString("REFRESH_TOKEN")]?.takeIf { it.expiresAt > System.currentTimeMillis() }
                        ?: fail("NotAuthorizedException", "Invalid Refresh Token")
                    JSONObject().put("AuthenticationResult", tokens(refresh.account, refresh.clientId, withRefresh = false))
                        .put("ChallengeParameters", JSONObject())
                }
                else -> fail("InvalidParameterException", "Auth flow not supported by this stand-in.")
            }
        }
        "RespondToAuthChallenge" -> {
            if (r.getString("ChallengeName") != "PASSWORD_VERIFIER") fail("InvalidParameterException", "Challenge not supported by this stand-in.")
            val responses = r.getJSONObject("ChallengeResponses")
            val secretBlock = responses.getString("PASSWORD_CLAIM_SECRET_BLOCK")
            val challenge = challenges.remove(secretBlock) ?: fail("NotAuthorizedException", "Invalid session for the user.")
            val account = challenge.account
            // The client's key: S = (A * v^u)^b, u = H(A | B), through HKDF; its proof, an HMAC of the
            // pool's name, the user, the secret block and the timestamp it sends.
            val u = BigInteger(1, sha256(challenge.a.toByteArray(), challenge.bb.toByteArray()))
            val s = challenge.a.multiply(account.verifier.modPow(u, N)).modPow(challenge.b, N)
            val key = hmac(hmac(u.toByteArray(), s.toByteArray()), "Caldera Derived Key".toByteArray(), byteArrayOf(1)).copyOf(16)
            val proof = hmac(
                key, POOL_NAME.toByteArray(), account.username.toByteArray(), Base64.getDecoder().decode(secretBlock),
                responses.getString("TIMESTAMP").toByteArray()
            )
            if (!MessageDigest.isEqual(proof, Base64.getDecoder().decode(responses.getString("PASSWORD_CLAIM_SIGNATURE")))) {
                fail("NotAuthorizedException", "Incorrect username or password.")
            }
            if (!account.confirmed) fail("UserNotConfirmedException", "User is not confirmed.")
            JSONObject().put("AuthenticationResult", tokens(account, r.getString("ClientId"), withRefresh = true))
                .put("ChallengeParameters", JSONObject())
        }
        "GetUser" -> signedIn(r).let { account ->
            JSONObject().put("Username", account.username).put("UserAttributes", JSONArray(account.attributes.map { (name, value) ->
                JSONObject().put("Name", name).put("Value", value)
            }))
        }
        "UpdateUserAttributes" ->
            JSONObject().put("CodeDeliveryDetailsList", JSONArray(updateAttributes(signedIn(r), attributesOf(r.getJSONArray("UserAttributes")))))
        "GetUserAttributeVerificationCode" -> signedIn(r).let { account ->
            val email = account.pendingEmail ?: account.attributes.getValue("email")
            JSONObject().put("CodeDeliveryDetails", sendCode(r.getString("AttributeName"), account, email))
        }
        "VerifyUserAttribute" -> signedIn(r).let { account ->
            val name = r.getString("AttributeName")
            checkCode(name, account, r.getString("Code"))
            if (name == "email") account.pendingEmail?.let { account.attributes["email"] = it; account.attributes["email_verified"] = "true" }
            account.pendingEmail = null
            JSONObject()
        }
        "ChangePassword" -> signedIn(r).let { account ->
            if (account.verifier != G.modPow(x(account.salt, account.username, r.getString("PreviousPassword")), N)) {
                fail("NotAuthorizedException", "Incorrect username or password.")
            }
            checkPassword(r.getString("ProposedPassword"))
            account.setPassword(r.getString("ProposedPassword"))
            JSONObject()
        }
        "ForgotPassword" -> {
            val account = user(r)
            if (!account.confirmed) {
                fail("InvalidParameterException", "Cannot reset password for the user as there is no registered/verified email or phone_number")
            }
            JSONObject().put("CodeDeliveryDetails", sendCode("forgotPassword", account, account.attributes.getValue("email")))
        }
        "ConfirmForgotPassword" -> {
            val account = user(r)
            checkCode("forgotPassword", account, r.getString("ConfirmationCode"))
            checkPassword(r.getString("Password"))
            account.setPassword(r.getString("Password"))
            JSONObject()
        }
        else -> fail("UnknownOperationException", "Operation $operation is not answered by this stand-in.")
    }

    private fun fail(type: String, message: String): Nothing = throw ServiceError(type, message)

    /** The account the request's Username names. */
    private fun user(r: JSONObject): Account =
        find(r.getString("Username")) ?: fail("UserNotFoundException", "Username/client id combination not found.")

    /** The account of a username, or of an email (the pool's alias). */
    private fun find(name: String): Account? =
        accounts[name.lowercase()] ?: accounts.values.firstOrNull { it.attributes["email"].equals(name, ignoreCase = true) }

    private fun attributesOf(list: JSONArray?): Map<String, String> = (0 until (list?.length() ?: 0))
        .map { list!!.getJSONObject(it) }.associate { it.getString("Name") to it.optString("Value") }

    private fun checkPassword(password: String) {
        if (password.length < 8) fail("InvalidPasswordException", "Password did not conform with policy: Password not long enough")
    }

    /** x = H(salt | H(pool name | user | ":" | password)), as the client's SRP helper makes it. */
    private fun x(salt: BigInteger, username: String, password: String) =
        BigInteger(1, sha256(salt.toByteArray(), sha256("$POOL_NAME$username:$password".toByteArray())))

    private fun Account.setPassword(password: String) {
        salt = BigInteger(1, ByteArray(16).also { random.nextBytes(it) })
        verifier = G.modPow(x(salt, username, password), N)
    }

    /** The account whose access token the request carries, while the token is live. */
    private fun signedIn(r: JSONObject): Account =
        accountOf(r.optString("AccessToken"), "access") ?: fail("NotAuthorizedException", "Invalid Access Token")

    /** The account of a token this pool signed ([use] "id" or "access", or either) that has not expired. */
    private fun accountOf(token: String, use: String? = null): Account? {
        val parts = token.removePrefix("Bearer ").split('.').takeIf { it.size == 3 } ?: return null
        val signed = runCatching {
            Signature.getInstance("SHA256withRSA").apply { initVerify(keys.public); update("${parts[0]}.${parts[1]}".toByteArray()) }
                .verify(Base64.getUrlDecoder().decode(parts[2]))
        }.getOrDefault(false)
        if (!signed) return null
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(parts[1])))
        if (claims.getLong("exp") * 1000 <= System.currentTimeMillis() || use != null && claims.getString("token_use") != use) return null
        return accounts.values.firstOrNull { it.sub == claims.getString("sub") }
    }

    private fun tokens(account: Account, clientId: String, withRefresh: Boolean): JSONObject {
        val now = System.currentTimeMillis() / 1000
        fun claims(use: String) = JSONObject().put("sub", account.sub).put("token_use", use).put("iss", endpoint)
            .put("iat", now).put("auth_time", now).put("exp", now + TOKEN_LIFETIME_S).put("jti", UUID.randomUUID().toString())
        val id = claims("id").put("aud", clientId).put("cognito:username", account.username)
        account.attributes.forEach { (name, value) -> id.put(name, if (name == "email_verified") value.toBoolean() else value) }
        val access = claims("access").put("client_id", clientId).put("username", account.username).put("scope", "aws.cognito.signin.user.admin")
        return JSONObject().put("IdToken", jwt(id)).put("AccessToken", jwt(access)).put("ExpiresIn", TOKEN_LIFETIME_S).put("TokenType", "Bearer")
            .apply {
                if (withRefresh) {
                    val token = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(48).also { random.nextBytes(it) })
                    refreshTokens[token] = Refresh(account, clientId, System.currentTimeMillis() + REFRESH_LIFETIME_MS)
                    put("RefreshToken", token)
                }
            }
    }

    private fun jwt(claims: JSONObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val content = encoder.encodeToString("""{"kid":"$POOL_NAME","alg":"RS256"}""".toByteArray()) + "." +
            encoder.encodeToString(claims.toString().toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(keys.private); update(content.toByteArray()) }.sign()
        return content + "." + encoder.encodeToString(signature)
    }

    private fun updateAttributes(account: Account, changes: Map<String, String>): List<JSONObject> = changes.mapNotNull { (name, value) ->
        if (name == "email") {
            if (!value.contains('@')) fail("InvalidParameterException", "Invalid email address format.")
            if (find(value) != null) fail("AliasExistsException", "An account with the given email already exists.")
            // The address holds only once the user confirms the code sent to it.
            account.pendingEmail = value.lowercase()
            sendCode("email", account, value)
        } else {
            account.attributes[name] = value
            null
        }
    }

    private fun sendCode(purpose: String, account: Account, email: String): JSONObject {
        val code = (100000 + random.nextInt(900000)).toString()
        codes["$purpose:${account.sub}"] = code to System.currentTimeMillis()
        mailbox[email.lowercase()] = code
        Log.i(TAG, "Code $code sent to $email")
        return JSONObject().put("Destination", email.replaceBefore('@', email.take(1) + "***"))
            .put("DeliveryMedium", "EMAIL").put("AttributeName", "email")
    }

    private fun checkCode(purpose: String, account: Account, code: String) {
        val (sent, at) = codes["$purpose:${account.sub}"] ?: fail("CodeMismatchException", "Invalid verification code provided, please try again.")
        if (sent != code) fail("CodeMismatchException", "Invalid verification code provided, please try again.")
        if (at + CODE_LIFETIME_MS < System.currentTimeMillis()) fail("ExpiredCodeException", "Invalid code provided, please request a code again.")
        codes.remove("$purpose:${account.sub}")
    }
}
