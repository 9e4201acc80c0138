// Stand-in for the cloud user pool (the sign-in service behind AWSMobileClient), which is not
// rebuilt here. It keeps accounts, confirmation codes and tokens on this machine, in the
// SharedPreferences of the app that first initializes it, and answers with the served SDK's result and
// exception types, so the app's own handling of them runs. lightyear's MobileClientImpl and
// IotPlatform call it in place of AWSMobileClient; its members carry the same names. Codes are not
// mailed: they are logged and kept, readable through lastCodeSentTo.
package com.pg.victoria.stubs.userpool

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.amazonaws.AmazonServiceException
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserState
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.client.UserStateListener
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.amazonaws.mobile.client.results.ForgotPasswordState
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignUpResult
import com.amazonaws.mobile.client.results.Tokens
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.services.cognitoidentityprovider.model.AliasExistsException
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class LocalUserPool private constructor() {

    companion object {
        private const val TAG = "LocalUserPool"
        private const val CODE_LIFETIME_MS = 24 * 3600_000L
        private const val TOKEN_LIFETIME_MS = 3600_000L
        private const val REFRESH_LIFETIME_MS = 30 * 24 * 3600_000L
        private val instance = LocalUserPool()

        @JvmStatic
        fun getInstance(): LocalUserPool = instance
    }

    private val random = SecureRandom()
    private val listeners = CopyOnWriteArrayList<UserStateListener>()
    private var prefs: SharedPreferences? = null

    /** Accounts by sub; each holds "password", "confirmed", "pendingEmail" and "attributes". */
    private var accounts = JSONObject()
    /** Codes by "<purpose>:<sub>", each with "code" and "issuedAt". */
    private var codes = JSONObject()
    /** Issued tokens by token string, each with "sub" and "expiresAt". */
    private var tokens = JSONObject()
    /** The signed-in session: "sub", "id", "access", "refresh", "refreshExpiresAt"; empty when signed out. */
    private var session = JSONObject()
    private var forgotPasswordSub: String? = null
    /** The state this client last told its listeners, and the app it told them in: a new app has a new client. */
    private var reportedState: UserState? = null
    private var reportedIn: Context? = null
    private val mailbox = mutableMapOf<String, String>()

    fun initialize(context: Context, configuration: AWSConfiguration, callback: Callback<UserStateDetails>) {
        val pool = configuration.optJsonObject("CognitoUserPool")
        if (pool == null || pool.optString("PoolId").isEmpty() || pool.optString("AppClientId").isEmpty()) {
            callback.onError(IllegalStateException("The configuration names no user pool"))
            return
        }
        val details = synchronized(this) {
            // The store is read once; later calls (and other app instances in this process) keep
            // the state, as the one service would.
            if (prefs == null) {
                prefs = context.applicationContext.getSharedPreferences("local_user_pool", Context.MODE_PRIVATE).also {
                    val stored = JSONObject(it.getString("state", "{}")!!)
                    accounts = stored.optJSONObject("accounts") ?: JSONObject()
                    codes = stored.optJSONObject("codes") ?: JSONObject()
                    tokens = stored.optJSONObject("tokens") ?: JSONObject()
                    session = stored.optJSONObject("session") ?: JSONObject()
                }
            }
            if (reportedIn !== context.applicationContext) {
                reportedIn = context.applicationContext
                reportedState = null
            }
            UserStateDetails(currentState(), emptyMap())
        }
        callback.onResult(details)
        // As the SDK's client: the state found at initialization reaches the listeners as well, when
        // it is not the one they were last told (a signed-in user's first start of the app).
        report(details.userState)
    }

    fun addUserStateListener(listener: UserStateListener) {
        listeners.add(listener)
    }

    fun removeUserStateListener(listener: UserStateListener): Boolean = listeners.remove(listener)

    fun currentUserState(): UserStateDetails = synchronized(this) { UserStateDetails(currentState(), emptyMap()) }

    @Synchronized
    fun signUp(
        username: String,
        password: String,
        userAttributes: Map<String, String>,
        validationData: Map<String, String>?
    ): SignUpResult {
        if (!username.contains('@')) throw InvalidParameterException("Invalid email address format.").fromService()
        if (findSub(username) != null) throw UsernameExistsException("An account with the given email already exists.").fromService()
        checkPassword(password)
        val sub = UUID.randomUUID().toString()
        val attributes = JSONObject(userAttributes.filterValues { it.isNotEmpty() })
            .put("sub", sub).put("email", username).put("email_verified", "false")
        accounts.put(sub, JSONObject().put("password", password).put("confirmed", false).put("attributes", attributes))
        return SignUpResult(false, sendCode("signUp", sub, username), sub)
    }

    @Synchronized
    fun confirmSignUp(username: String, code: String): SignUpResult {
        val sub = findSub(username) ?: throw UserNotFoundException("Username/client id combination not found.").fromService()
        val account = accounts.getJSONObject(sub)
        if (account.getBoolean("confirmed")) throw NotAuthorizedException("User cannot be confirmed. Current status is CONFIRMED").fromService()
        checkCode("signUp", sub, code)
        account.put("confirmed", true).getJSONObject("attributes").put("email_verified", "true")
        save()
        return SignUpResult(true, null, sub)
    }

    @Synchronized
    fun resendSignUp(username: String): SignUpResult {
        val sub = findSub(username) ?: throw UserNotFoundException("Username/client id combination not found.").fromService()
        if (accounts.getJSONObject(sub).getBoolean("confirmed")) throw InvalidParameterException("User is already confirmed.").fromService()
        return SignUpResult(false, sendCode("signUp", sub, username), sub)
    }

    fun signIn(username: String, password: String, validationData: Map<String, String>?): SignInResult {
        synchronized(this) {
            val sub = findSub(username) ?: throw UserNotFoundException("User does not exist.").fromService()
            val account = accounts.getJSONObject(sub)
            if (account.getString("password") != password) throw NotAuthorizedException("Incorrect username or password.").fromService()
            if (!account.getBoolean("confirmed")) throw UserNotConfirmedException("User is not confirmed.").fromService()
            session = JSONObject().put("sub", sub)
                .put("refresh", issueToken(sub, "refresh", REFRESH_LIFETIME_MS))
                .put("refreshExpiresAt", System.currentTimeMillis() + REFRESH_LIFETIME_MS)
            issueSessionTokens()
        }
        report(UserState.SIGNED_IN, always = true)
        return SignInResult.DONE
    }

    fun signOut() {
        synchronized(this) {
            session.optString("sub").takeIf { it.isNotEmpty() }?.let { sub ->
                tokens.keys().asSequence().toList().filter { tokens.getJSONObject(it).getString("sub") == sub }.forEach { tokens.remove(it) }
            }
            session = JSONObject()
            save()
        }
        report(UserState.SIGNED_OUT, always = true)
    }

    @Synchronized
    fun changePassword(oldPassword: String, newPassword: String) {
        val account = signedInAccount()
        if (account.getString("password") != oldPassword) throw NotAuthorizedException("Incorrect username or password.").fromService()
        checkPassword(newPassword)
        account.put("password", newPassword)
        save()
    }

    @Synchronized
    fun forgotPassword(username: String): ForgotPasswordResult {
        val sub = findSub(username) ?: throw UserNotFoundException("Username/client id combination not found.").fromService()
        if (!accounts.getJSONObject(sub).getBoolean("confirmed")) {
            throw InvalidParameterException("Cannot reset password for the user as there is no registered/verified email or phone_number").fromService()
        }
        forgotPasswordSub = sub
        return ForgotPasswordResult(ForgotPasswordState.CONFIRMATION_CODE).apply {
            setParameters(sendCode("forgotPassword", sub, username))
        }
    }

    @Synchronized
    fun confirmForgotPassword(password: String, code: String): ForgotPasswordResult {
        val sub = forgotPasswordSub ?: throw IllegalStateException("forgotPassword must be called first")
        checkCode("forgotPassword", sub, code)
        checkPassword(password)
        accounts.getJSONObject(sub).put("password", password)
        forgotPasswordSub = null
        save()
        return ForgotPasswordResult(ForgotPasswordState.DONE)
    }

    @Synchronized
    fun getUserAttributes(): Map<String, String> = signedInAccount().getJSONObject("attributes").let { attributes ->
        attributes.keys().asSequence().associateWith { attributes.getString(it) }
    }

    @Synchronized
    fun updateUserAttributes(userAttributes: Map<String, String>): MutableList<UserCodeDeliveryDetails> =
        updateAttributes(session.getString("sub").also { signedInAccount() }, userAttributes)

    @Synchronized
    fun verifyUserAttribute(attributeName: String): UserCodeDeliveryDetails {
        val account = signedInAccount()
        val email = account.optString("pendingEmail").ifEmpty { account.getJSONObject("attributes").getString("email") }
        return sendCode(attributeName, session.getString("sub"), email)
    }

    @Synchronized
    fun confirmUpdateUserAttribute(attributeName: String, code: String) {
        val account = signedInAccount()
        checkCode(attributeName, session.getString("sub"), code)
        if (attributeName == "email" && account.has("pendingEmail")) {
            account.getJSONObject("attributes").put("email", account.remove("pendingEmail")).put("email_verified", "true")
        }
        save()
    }

    /** The signed-in user's tokens, renewed with the refresh token once they have expired. */
    @Synchronized
    fun getTokens(): Tokens {
        if (currentState() != UserState.SIGNED_IN) throw NotAuthorizedException("getTokens does not support retrieving tokens while signed-out").fromService()
        if (tokens.optJSONObject(session.getString("id"))?.getLong("expiresAt")?.let { it < System.currentTimeMillis() } != false) {
            issueSessionTokens()
        }
        return Tokens(session.getString("access"), session.getString("id"), session.getString("refresh"))
    }

    /** For the GraphQL backend's stand-in: the attributes of the user a live token belongs to, else null. */
    @Synchronized
    fun userForToken(token: String): Map<String, String>? {
        val issued = tokens.optJSONObject(token)?.takeIf { it.getLong("expiresAt") > System.currentTimeMillis() } ?: return null
        val attributes = accounts.optJSONObject(issued.getString("sub"))?.getJSONObject("attributes") ?: return null
        return attributes.keys().asSequence().associateWith { attributes.getString(it) }
    }

    /** For the GraphQL backend's stand-in: starts an email change for the token's user, as an admin call. */
    @Synchronized
    fun requestEmailChange(token: String, newEmail: String): MutableList<UserCodeDeliveryDetails> {
        val sub = userForToken(token)?.get("sub") ?: throw NotAuthorizedException("Access Token has expired").fromService()
        return updateAttributes(sub, mapOf("email" to newEmail))
    }

    /** The last code "mailed" to this address, for whoever plays the user. */
    @Synchronized
    fun lastCodeSentTo(email: String): String? = mailbox[email.lowercase()]

    private fun updateAttributes(sub: String, userAttributes: Map<String, String>): MutableList<UserCodeDeliveryDetails> {
        val account = accounts.getJSONObject(sub)
        val sent = userAttributes.mapNotNullTo(mutableListOf()) { (name, value) ->
            if (name == "email") {
                if (!value.contains('@')) throw InvalidParameterException("Invalid email address format.").fromService()
                if (findSub(value) != null) throw AliasExistsException("An account with the given email already exists.").fromService()
                account.put("pendingEmail", value.lowercase())
                sendCode("email", sub, value)
            } else {
                account.getJSONObject("attributes").put(name, value)
                null
            }
        }
        save()
        return sent
    }

    /** As the service answers: the error code names the exception, as the SDK's message then shows. */
    private fun <E : AmazonServiceException> E.fromService(): E = apply {
        serviceName = "AmazonCognitoIdentityProvider"
        statusCode = 400
        errorCode = javaClass.simpleName
    }

    private fun currentState(): UserState = when {
        !session.has("sub") -> UserState.SIGNED_OUT
        session.getLong("refreshExpiresAt") < System.currentTimeMillis() -> UserState.SIGNED_OUT_USER_POOLS_TOKENS_INVALID
        else -> UserState.SIGNED_IN
    }

    private fun signedInAccount(): JSONObject {
        if (currentState() != UserState.SIGNED_IN) throw NotAuthorizedException("Access Token has expired").fromService()
        return accounts.getJSONObject(session.getString("sub"))
    }

    private fun findSub(email: String): String? = accounts.keys().asSequence().firstOrNull {
        accounts.getJSONObject(it).getJSONObject("attributes").getString("email").equals(email, ignoreCase = true)
    }

    private fun checkPassword(password: String) {
        if (password.length < 8) throw InvalidPasswordException("Password did not conform with policy: Password not long enough").fromService()
    }

    private fun sendCode(purpose: String, sub: String, email: String): UserCodeDeliveryDetails {
        val code = (100000 + random.nextInt(900000)).toString()
        codes.put("$purpose:$sub", JSONObject().put("code", code).put("issuedAt", System.currentTimeMillis()))
        mailbox[email.lowercase()] = code
        save()
        Log.i(TAG, "Code $code sent to $email")
        return UserCodeDeliveryDetails(email.replaceBefore('@', email.take(1) + "***"), "EMAIL", "email")
    }

    private fun checkCode(purpose: String, sub: String, code: String) {
        val sent = codes.optJSONObject("$purpose:$sub")
        if (sent == null || sent.getString("code") != code) throw CodeMismatchException("Invalid verification code provided, please try again.").fromService()
        if (sent.getLong("issuedAt") + CODE_LIFETIME_MS < System.currentTimeMillis()) {
            throw ExpiredCodeException("Invalid code provided, please request a code again.").fromService()
        }
        codes.remove("$purpose:$sub")
    }

    private fun issueSessionTokens() {
        val sub = session.getString("sub")
        session.put("id", issueToken(sub, "id", TOKEN_LIFETIME_MS)).put("access", issueToken(sub, "access", TOKEN_LIFETIME_MS))
        save()
    }

    /** A token in the JWT shape (unsigned) that the SDK's Token class reads its claims from. */
    private fun issueToken(sub: String, use: String, lifetime: Long): String {
        val now = System.currentTimeMillis()
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val claims = JSONObject().put("sub", sub).put("token_use", use).put("iat", now / 1000).put("exp", (now + lifetime) / 1000)
        val nonce = ByteArray(16).also { random.nextBytes(it) }
        tokens.keys().asSequence().toList().filter { tokens.getJSONObject(it).getLong("expiresAt") < now }.forEach { tokens.remove(it) }
        val token = listOf("""{"alg":"none"}""".toByteArray(), claims.toString().toByteArray(), nonce)
            .joinToString(".") { encoder.encodeToString(it) }
        tokens.put(token, JSONObject().put("sub", sub).put("expiresAt", now + lifetime))
        return token
    }

    private fun save() {
        prefs?.edit()?.putString(
            "state",
            JSONObject().put("accounts", accounts).put("codes", codes).put("tokens", tokens).put("session", session).toString()
        )?.apply()
    }

    /** Tells the listeners [state] when it changed since they were last told, or [always]. */
    private fun report(state: UserState, always: Boolean = false) {
        val changed = synchronized(this) { (state != reportedState).also { reportedState = state } }
        if (changed || always) notifyListeners(state)
    }

    private fun notifyListeners(state: UserState) {
        val details = UserStateDetails(state, emptyMap())
        listeners.forEach { it.onUserStateChanged(details) }
    }
}
