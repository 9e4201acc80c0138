/*
 * Wraps account operations of the AWS mobile client in methods that catch any Exception and return
 * it as a failed ResultWrapper instead of throwing. These operations cover sign-up, confirmation,
 * sign-in, sign-out, passwords and user attributes. All but getCurrentEnvironment are suspend
 * functions that switch to Dispatchers.IO. One lazily built MobileClient serves every call and the
 * auth-state listener. logout also uses the lazily built AppSync client, clearing its caches after
 * sign-out. User state changes are bridged from a callback into a flow that is shared as a
 * StateFlow in the scope passed in, so one listener serves all collectors.
 */
package com.pg.victoria.lightyear.iot

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.UserStateListener
import com.amazonaws.mobile.client.results.SignInState
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.pg.victoria.lightyear.config.IotEnvironment
import com.pg.victoria.lightyear.config.IotPlatform
import com.pg.victoria.lightyear.config.MobileClient
import com.pg.victoria.lightyear.config.MobileClientImpl
import com.pg.victoria.lightyear.util.ResultWrapper
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

/**
 * externalScope hosts the shared auth-state flow, so collection of authStates only works while
 * that scope is active.
 */
class IotInteractor(
    private val context: Context,
    private val externalScope: CoroutineScope
) {

    /**
     * Created on first access from the AWSMobileClient singleton, so all methods and the listener
     * share one client wrapper.
     */
    @get:VisibleForTesting
    val mobileClient: MobileClient by lazy { MobileClientImpl(AWSMobileClient.getInstance()) }

    /**
     * Starts as null, the stateIn initial value, before the listener reports anything, so
     * collectors must treat null as not yet known.
     */
    val authStates: Flow<IotAuthState?>
        get() = authStatesFlow

    /**
     * Built only on first use, so a logout before any other AppSync use creates the client just to
     * clear its caches.
     */
    val appSyncClient: AWSAppSyncClient by lazy {
        IotPlatform.getAppSyncClient(context)
    }

    // Emits the user's auth state on every change; the listener is dropped 5 s after the last subscriber leaves.
    private val authStatesFlow: Flow<IotAuthState?> by lazy {
        callbackFlow {
            // The listener callback cannot suspend, so each state change launches a coroutine in
            // the producer scope to call send. A null details or userState is passed through the
            // null-safe chain to toIotAuthState.
            val listener = UserStateListener { details ->
                launch {
                    send(details?.userState.toIotAuthState())
                }
            }
            // Registering inside the producer ties the listener to active collection: the flow
            // only starts when stateIn has a subscriber.
            mobileClient.addUserStateListener(listener)
            // callbackFlow needs awaitClose to stay open. It suspends until the WhileSubscribed
            // timeout cancels the producer, then unregisters the listener.
            awaitClose {
                mobileClient.removeUserStateListener(listener)
            }
        }.stateIn(externalScope, SharingStarted.WhileSubscribed(5_000), null)
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Any Exception from the client becomes Result.failure, so callers inspect the
                // wrapper rather than catching.
                mobileClient.changePassword(oldPassword, newPassword)
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun confirmEmailChange(code: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                mobileClient.confirmEmailChange(code)
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun confirmSignUp(email: String, confirmationCode: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val result = mobileClient.confirmSignUp(email.lowercase(), confirmationCode)
                // The call can return normally with the account still unconfirmed. That false
                // state is reported as a UserNotConfirmedException failure, not as success.
                if (result.confirmationState) {
                    ResultWrapper(Result.success(Unit))
                } else {
                    ResultWrapper(Result.failure(UserNotConfirmedException()))
                }
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun forgotPassword(email: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                mobileClient.forgotPassword(email.lowercase())
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    /**
     * Not suspend and not moved to IO, so it runs on the caller's thread and reads the environment
     * IotPlatform caches for this context.
     */
    fun getCurrentEnvironment(): ResultWrapper<IotEnvironment> =
        try {
            ResultWrapper(Result.success(IotPlatform.getCachedEnvironment(context)))
        } catch (e: Exception) {
            ResultWrapper(Result.failure(e))
        }

    suspend fun getEmailVerified(): ResultWrapper<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                // Only the exact string "true" counts, so a missing attribute or "True" yields
                // success(false) rather than a failure.
                ResultWrapper(Result.success(mobileClient.getUserAttributes()["email_verified"] == "true"))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun getRootCA(): ResultWrapper<String> =
        withContext(Dispatchers.IO) {
            try {
                ResultWrapper(Result.success(IotPlatform.getRootCA(context)))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun getWebsite(): ResultWrapper<String?> =
        withContext(Dispatchers.IO) {
            try {
                // A missing website attribute gives success(null), which differs from a failed
                // attribute fetch.
                ResultWrapper(Result.success(mobileClient.getUserAttributes()["website"]))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun login(email: String, password: String): ResultWrapper<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                val signInResult = mobileClient.signIn(email.lowercase(), password).signInState
                // Any state other than DONE, such as NEW_PASSWORD_REQUIRED, is returned as
                // success(false) instead of a failure.
                ResultWrapper(Result.success(signInResult == SignInState.DONE))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun logout(): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Sign-out runs first. If it throws, the caches are left untouched and that
                // failure is returned.
                mobileClient.signOut()
                appSyncClient.clearCaches()
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun resendConfirmationCode(email: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                mobileClient.resendSignUp(email.lowercase())
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun resendEmailChangeCode(): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                mobileClient.resendEmailChangeCode()
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun resetPassword(newPassword: String, code: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                mobileClient.resetPasswordWithCode(newPassword, code)
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun signUp(
        email: String,
        password: String,
        locale: Locale,
        firstName: String? = null,
        lastName: String? = null,
        phoneNumber: String? = null,
        website: String? = null
    ): ResultWrapper<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                // Absent optional fields are sent as empty strings rather than omitted, so all six
                // keys are always present. The locale uses Locale.toString, for example Locale.US
                // gives en_US.
                val signUpAttrs = mapOf(
                    "email" to email.lowercase(),
                    "given_name" to (firstName ?: ""),
                    "family_name" to (lastName ?: ""),
                    "phone_number" to (phoneNumber ?: ""),
                    "website" to (website ?: ""),
                    "locale" to locale.toString()
                )
                val signUpResult =
                    mobileClient.signUp(email.lowercase(), password, signUpAttrs).confirmationState
                // success(false) means the account was created but not yet confirmed, the state
                // confirmSignUp and resendConfirmationCode deal with.
                ResultWrapper(Result.success(signUpResult))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun updateEmail(newEmail: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Unlike sign-in and sign-up, the new address is sent as given, without
                // lowercasing.
                mobileClient.setUserAttributes(mapOf("email" to newEmail))
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }

    suspend fun updateWebsite(website: String): ResultWrapper<Unit> =
        withContext(Dispatchers.IO) {
            try {
                mobileClient.setUserAttributes(mapOf("website" to website))
                ResultWrapper(Result.success(Unit))
            } catch (e: Exception) {
                ResultWrapper(Result.failure(e))
            }
        }
}
