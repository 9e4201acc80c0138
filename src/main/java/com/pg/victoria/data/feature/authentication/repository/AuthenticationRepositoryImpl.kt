/*
 * Implements the app's authentication repository on top of an IoT interactor, turning its Kotlin
 * Result values into the app's own Result and ErrorResult types. Most operations first initialize
 * the IoT platform and return that error unchanged if it fails. They then call the interactor,
 * write a success or failure line to the shared log flow, and fold the outcome into a success
 * value or a mapped error. Account deletion and email change skip initialization; they check
 * network and user status and send GraphQL mutations through the AppSync client. A confirmed login
 * stores the email and password in shared preferences, and isSignedIn replays them when the
 * platform reports a signed-out state. A full logout erases them together with the database, the
 * user data store and the CMS cache.
 */
package com.pg.victoria.data.feature.authentication.repository

import com.pg.victoria.DeleteUserMutation
import com.pg.victoria.UpdateEmailMutation
import com.pg.victoria.data.common.Logger
import com.pg.victoria.data.common.error.mapErrorWith
import com.pg.victoria.data.common.utils.NetworkAndUserStatusChecker
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.data.data_source.remote.toAuthState
import com.pg.victoria.data.data_source.remote.toDiscoveryData
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.lightyear.iot.GraphQLErrorException
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.lightyear.util.awaitResult
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.authentication.DeleteUserResponse
import com.pg.victoria.model.authentication.DiscoveryData
import com.pg.victoria.model.authentication.SignInStep
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.error.VictoriaDevice
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.Locale

/**
 * Every operation writes readable progress and error lines to logSharedFlow. Emitting to a
 * MutableSharedFlow is a suspending call, which is why the logging helpers below are suspend
 * functions.
 */
class AuthenticationRepositoryImpl(
    private val logSharedFlow: MutableSharedFlow<String>,
    private val lightyearInitializer: LightyearInitializer,
    private val victoriaDatabase: VictoriaDatabase,
    private val networkController: NetworkController,
    private val iotInteractor: IotInteractor,
    private val userStoreManager: UserDataStoreManager,
    private val contentManagementSystem: ContentManagementSystem,
    private val sharedPreferences: SharedPreferences
) : AuthRepository, KoinComponent {

    /**
     * Koin resolves this lazily on first access. In this class that access happens only when
     * isSignedIn tracks an automatic sign-out caused by invalid tokens.
     */
    private val analyticsRepository: AnalyticsRepository by inject()

    /**
     * clearStoredCredentials removes entries by these key constants, while saving and reading go
     * through the named setters and getters of SharedPreferences.
     */
    companion object {
        private const val USER_NAME = "userName"
        private const val USER_PASSWORD = "userPassword"
    }

    /**
     * Each read builds a fresh flow. Null auth states from the interactor are dropped and the rest
     * are converted with toAuthState, so collectors only ever see concrete states.
     */
    override val authState: Flow<AuthState>
        get() = iotInteractor.authStates.filterNotNull().map { it.toAuthState() }

    /**
     * Every other operation that uses the interactor calls this first and stops with its error.
     * The only exceptions are deleteAccount and changeEmail.
     */
    override suspend fun initializeIotPlatform(locale: Locale): Result<AuthState> {
        return lightyearInitializer.initializeIotPlatform(locale)
    }

    override suspend fun logIn(
        email: String,
        password: String
    ): Result<AuthState> {
        // This call uses the interface's default locale. An initialization error is returned as it
        // is, so login is not attempted on a platform that failed to start.
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // The interactor's success value says whether the account is confirmed. True gives
        // SignedIn; false gives NextStepRequired with the ConfirmSignUp step.
        return iotInteractor.login(email, password).result.fold(
            onFailure = { exception ->
                logFailure(exception)
                Result.Error(toErrorResult(exception))
            },
            onSuccess = { userIsConfirmed ->
                logSharedFlow.emit("Login success $userIsConfirmed")
                val authState = if (userIsConfirmed) {
                    // Credentials are kept only for confirmed users. isSignedIn replays them
                    // through logIn and treats only a SignedIn outcome as success.
                    saveCredentials(email, password)
                    AuthState.SignedIn
                } else {
                    AuthState.NextStepRequired(signInStep = SignInStep.ConfirmSignUp)
                }

                Result.Success(authState)
            }
        )
    }

    override suspend fun signUp(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
        phoneNumber: String?
    ): Result<AuthState> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // The normalized default locale is sent with the registration. Unlike logIn, a confirmed
        // sign-up stores no credentials, so isSignedIn has nothing to replay until a later logIn
        // succeeds.
        val locale = getNormalizedDefaultLocale()
        return iotInteractor.signUp(
            email = email,
            password = password,
            locale = locale,
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber
        ).result.fold(
            onFailure = { exception ->
                logFailure(exception)
                Result.Error(toErrorResult(exception))
            },
            onSuccess = { userIsConfirmed ->
                logSharedFlow.emit("Sign up success. Account confirmed: $userIsConfirmed")
                val state = if (userIsConfirmed) {
                    AuthState.SignedIn
                } else {
                    AuthState.NextStepRequired(signInStep = SignInStep.ConfirmSignUp)
                }

                Result.Success(state)
            }
        )
    }

    override suspend fun deleteAccount(): Result<Any> {
        // This checks connectivity and user status instead of initializing the platform. A failed
        // check keeps only its errorType in the returned error.
        val userStatusResult = NetworkAndUserStatusChecker.checkNetworkAndUserStatus(networkController)
        if (userStatusResult is Result.Error) {
            return Result.Error(ErrorResult(userStatusResult.error.errorType))
        }

        val call = iotInteractor.appSyncClient.mutate(DeleteUserMutation())
        // mapCatching turns a null deleteUser field into a thrown exception, so that case takes
        // the failure branch. Every failure becomes DeleteAccountFailure whatever its cause. On
        // success the method returns whatever logOut returns, so the result is an error if that
        // logout fails.
        return call.awaitResult()
            .mapCatching { data -> DeleteUserResponse(data.deleteUser()!!) }
            .fold(
                onFailure = {
                    Timber.d("Delete account - failure")
                    Result.Error(ErrorResult(VictoriaDevice.DeleteAccountFailure))
                },
                onSuccess = {
                    Timber.d("Delete account - success")
                    logOut()
                }
            )
    }

    /**
     * Local cleanup runs only after the remote logout succeeds. It clears, in order, the stored
     * credentials, all database tables, the data store and the CMS cache. A failed logout leaves
     * all of them in place and returns the mapped error.
     */
    override suspend fun logOut(): Result<AuthState> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        return iotInteractor.logout().result.fold(
            onFailure = { exception ->
                logFailure(exception)
                Result.Error(toErrorResult(exception))
            },
            onSuccess = {
                logSharedFlow.emit("Logout success")
                clearStoredCredentials()
                victoriaDatabase.clearAllTables()
                userStoreManager.removeAllData()
                contentManagementSystem.clearCache()

                Result.Success(AuthState.SignedOut.Normal)
            }
        )
    }

    /**
     * This performs the same remote logout as logOut but keeps the credentials and local data. As
     * a result, isSignedIn can still find a consumerId and stored credentials and sign in again
     * later.
     */
    override suspend fun logOutKeepingLocalData(): Result<Boolean> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        return iotInteractor.logout().result.fold(
            onFailure = { exception ->
                logFailure(exception)
                Result.Error(toErrorResult(exception))
            },
            onSuccess = {
                logSharedFlow.emit("Logout success without clearing local data")
                Result.Success(true)
            }
        )
    }

    override suspend fun resendConfirmationCode(email: String): Result<AuthState> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // also runs the logging as a side effect and passes the interactor response through
        // unchanged. exceptionOrNull is non-null on the true branch because isFailure was checked
        // first. On success the state stays at ConfirmSignUp, since only a new code was sent.
        return iotInteractor.resendConfirmationCode(email = email).also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Resend code success")
            }
        }.result.fold(
            onFailure = { Result.Error(toErrorResult(it)) },
            onSuccess = { Result.Success(AuthState.NextStepRequired(signInStep = SignInStep.ConfirmSignUp)) }
        )
    }

    override suspend fun confirmSignUp(
        email: String,
        password: String,
        confirmationCode: String
    ): Result<Unit> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // The account is confirmed with the emailed code. The interactor's success value is only
        // written to the log, and the caller receives Unit rather than an auth state.
        return iotInteractor.confirmSignUp(email = email, confirmationCode = confirmationCode).also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Confirm signup success ${it.result.getOrNull()}")
            }
        }.result.fold(
            onFailure = { exception -> Result.Error(toErrorResult(exception)) },
            onSuccess = { Result.Success(Unit) }
        )
    }

    override suspend fun changeEmail(newEmail: String): Result<Unit> {
        // Like deleteAccount, this checks network and user status instead of initializing the
        // platform and then sends the mutation. Success means only that the request was accepted;
        // the log line marks it as not yet confirmed.
        val userStatusResult = NetworkAndUserStatusChecker.checkNetworkAndUserStatus(networkController)
        if (userStatusResult is Result.Error) {
            return Result.Error(ErrorResult(userStatusResult.error.errorType))
        }

        val call = iotInteractor.appSyncClient.mutate(UpdateEmailMutation(newEmail))
        val exception = call.awaitResult().exceptionOrNull()
        if (exception == null) {
            Timber.d("Update email request (not confirmed) - success")
            return Result.Success(Unit)
        }

        // If any GraphQL error message contains AliasExistsException, the result is EmailExists
        // instead of the generic mapping. Other GraphQL errors, and all other exception types,
        // fall through to toErrorResult.
        if (exception is GraphQLErrorException) {
            val errorMessages = exception.messages
            Timber.d("Update email request (not confirmed) - failure: $errorMessages")

            val isEmailExists: Boolean = errorMessages.any { it.contains("AliasExistsException") }
            if (isEmailExists) {
                return Result.Error(ErrorResult(Network.User.EmailExists))
            }
        } else {
            Timber.d("Update email request (not confirmed) - failure")
        }
        return Result.Error(toErrorResult(exception))
    }

    override suspend fun confirmEmailChangeCode(confirmationCode: String): Result<Unit> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        return iotInteractor.confirmEmailChange(confirmationCode).also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Change email confirmed")
            }
        }.result.fold(
            onFailure = { exception -> Result.Error(toErrorResult(exception)) },
            onSuccess = { Result.Success(Unit) }
        )
    }

    override suspend fun fetchDiscoveryData(): Result<DiscoveryData> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // The interactor returns the environment it currently uses, which the log line describes
        // as cached. A successful result is converted with toDiscoveryData.
        return iotInteractor.getCurrentEnvironment().also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Getting cached environment (discovery data)")
            }
        }.result.fold(
            onFailure = { exception -> Result.Error(toErrorResult(exception)) },
            onSuccess = { environment -> Result.Success(environment.toDiscoveryData()) }
        )
    }

    override suspend fun getRootCA(rootCAUrl: String): Result<String> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // The root CA text comes from the interactor and is returned unchanged on success.
        return iotInteractor.getRootCA().also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Downloading RootCA (url obtained from discovery service)")
            }
        }.result.fold(
            onFailure = { exception -> Result.Error(toErrorResult(exception)) },
            onSuccess = { rootCA -> Result.Success(rootCA) }
        )
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // The old password is sent along with the new one. Success yields Unit, and failures are
        // logged and then mapped.
        return iotInteractor.changePassword(oldPassword, newPassword).also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Change password success")
            }
        }.result.fold(
            onFailure = { exception -> Result.Error(toErrorResult(exception)) },
            onSuccess = { Result.Success(Unit) }
        )
    }

    override suspend fun sendPasswordResetCode(email: String): Result<Unit> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // This asks the interactor to send a verification code to the email. resetPassword then
        // completes the reset using that code.
        return iotInteractor.forgotPassword(email).also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Request verification code success")
            }
        }.result.fold(
            onFailure = { exception -> Result.Error(toErrorResult(exception)) },
            onSuccess = { Result.Success(Unit) }
        )
    }

    override suspend fun resetPassword(newPassword: String, verificationCode: String): Result<Unit> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        // The new password is sent together with the verification code produced by
        // sendPasswordResetCode.
        return iotInteractor.resetPassword(newPassword, verificationCode).also {
            when (it.result.isFailure) {
                true -> logFailure(it.result.exceptionOrNull()!!)
                false -> logSharedFlow.emit("Reset password success")
            }
        }.result.fold(
            onFailure = { exception -> Result.Error(toErrorResult(exception)) },
            onSuccess = { Result.Success(Unit) }
        )
    }

    /**
     * The code is re-sent for a pending email change, which confirmEmailChangeCode then consumes.
     */
    override suspend fun resendEmailChangeCode(): Result<Unit> {
        val initResult = initializeIotPlatform()
        initResult.errorOrNull()?.let { error -> return Result.Error(error) }

        return iotInteractor.resendEmailChangeCode()
            .also {
                when (it.result.isFailure) {
                    true -> logFailure(it.result.exceptionOrNull()!!)
                    false -> logSharedFlow.emit("Code was successfully re-sent")
                }
            }
            .result
            .fold(
                onFailure = { exception -> Result.Error(toErrorResult(exception)) },
                onSuccess = { Result.Success(Unit) }
            )
    }

    override suspend fun isSignedIn(): Boolean {
        // The method returns false when initialization fails or when no stored user settings with
        // a consumerId exist. A platform session alone is therefore not enough to count as signed
        // in.
        val authState = initializeIotPlatform().getOrNull() ?: return false
        val user = victoriaDatabase.userSettingsDao.get()
        if (user?.consumerId == null) return false

        // SignedIn returns true at once. SignedOut.InvalidTokens logs and tracks an automatic
        // sign-out, and SignedOut.Normal only logs. Any SignedOut then retries logIn with the
        // stored credentials. NextStepRequired and any other state return false.
        return when {
            authState == AuthState.SignedIn -> true
            authState is AuthState.SignedOut -> {
                if (authState == AuthState.SignedOut.InvalidTokens) {
                    Timber.d("Signed out due to invalid tokens.")
                    analyticsRepository.trackEvent(
                        UIAnalyticsEvent.AutomaticSignout(UIAnalyticsEvent.EventPrefix.Cloud)
                    )
                } else if (authState == AuthState.SignedOut.Normal) {
                    Timber.d("Signed out normally - user interaction.")
                }

                // Try to sign in again with the stored credentials
                val (email, password) = getStoredCredentials() ?: return false

                // The retry counts only SignedIn as success; NextStepRequired for an unconfirmed
                // account, or any error, gives false. A successful retry saves the same
                // credentials again through logIn.
                when (val logInResult = logIn(email, password)) {
                    is Result.Success -> logInResult.data is AuthState.SignedIn
                    is Result.Error -> false
                }
            }

            else -> false
        }
    }

    /**
     * A throwable with a null message writes nothing. This helper only logs; it does not change
     * the returned result.
     */
    private suspend fun logFailure(e: Throwable) {
        e.message?.let { message -> logSharedFlow.emit("AuthRepoError: $message") }
    }

    /**
     * Maps the provided [throwable] to an [ErrorType], using [handleThrowable] when given, and logs it.
     */
    private fun toErrorResult(
        throwable: Throwable,
        handleThrowable: ((Throwable) -> ErrorType)? = null
    ): ErrorResult {
        // No call in this class passes handleThrowable. The thrown exception is kept in the
        // ErrorResult next to the mapped type and is also passed to Logger.
        val errorToMap = throwable.mapErrorWith(handleThrowable)
        Logger.logError(errorToMap, throwable)
        return ErrorResult(errorToMap, throwable)
    }

    /**
     * This is called only after a confirmed login. getStoredCredentials reads the values back for
     * isSignedIn's re-login.
     */
    private fun saveCredentials(email: String, password: String) {
        sharedPreferences.setUserName(email)
        sharedPreferences.setUserPassword(password)
    }

    /**
     * Both values must be present. If either is null the method returns null, and isSignedIn then
     * returns false without attempting a login.
     */
    private fun getStoredCredentials(): Pair<String, String>? {
        val email = sharedPreferences.getUserName()
        val password = sharedPreferences.getUserPassword()
        return if (email != null && password != null) email to password else null
    }

    /**
     * This is called only from logOut, as the first cleanup step after a successful remote logout.
     */
    private fun clearStoredCredentials() {
        sharedPreferences.remove(USER_NAME)
        sharedPreferences.remove(USER_PASSWORD)
    }
}
