package com.pg.victoria.domain.feature.authentication.repository

import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.authentication.DiscoveryData
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import java.util.Locale
import kotlinx.coroutines.flow.Flow

/**
 * Operations report failure through Result instead of throwing, except isSignedIn;
 * authState is a Flow so callers can observe session changes over time.
 */
interface AuthRepository {

    /**
     * Indicating current state of the current IoT session.
     */
    val authState: Flow<AuthState>

    /**
     * Signs out of the cloud session but keeps local data; Result.Success(true) once signed out.
     */
    suspend fun logOutKeepingLocalData(): Result<Boolean>

    /**
     * The default is evaluated on every call that omits locale. Kotlin forbids overrides from
     * redeclaring defaults, so every implementation gets this one.
     */
    suspend fun initializeIotPlatform(locale: Locale = getNormalizedDefaultLocale()): Result<AuthState>

    /**
     * Unlike the other calls, this returns a bare Boolean, so a failure cannot be told apart from
     * an unverified account.
     */
    suspend fun isSignedIn(): Boolean

    /**
     * Signs out and clears the stored credentials, the database, the user store and the CMS cache.
     */
    suspend fun logOut(): Result<AuthState>

    /**
     * Attempt to fetch remote RootCA provided in [rootCAUrl]
     * @return Result.Success(data = cert as String) if successfully fetched a String<br></br>
     * Result.Error(error) if it could not fetch.
     */
    suspend fun getRootCA(rootCAUrl: String): Result<String>

    /**
     * Triggers sign-up.
     */
    suspend fun signUp(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
    ): Result<AuthState>

    /**
     * Verifies account with code.
     */
    suspend fun confirmSignUp(email: String, password: String, confirmationCode: String): Result<Unit>

    /**
     * Attempt to log in with a username and password.
     */
    suspend fun logIn(email: String, password: String): Result<AuthState>

    /**
     * Trigger resending confirmation code on remote.
     */
    suspend fun resendConfirmationCode(email: String): Result<AuthState>

    /**
     * Deletes the account on the cloud, then signs out and clears local data as logOut does.
     */
    suspend fun deleteAccount(): Result<*>

    /**
     * Trigger email-change process. User may be notified with code that requires confirmation.
     * @param newEmail is an email address the flow is supposed to change to.
     */
    suspend fun changeEmail(newEmail: String): Result<Unit>

    /**
     * Confirm email change with unique [confirmationCode] sent upon changeEmail request.
     */
    suspend fun confirmEmailChangeCode(confirmationCode: String): Result<Unit>

    /**
     * Trigger resetting password. Once user is notified with unique [verificationCode] about
     * enabling password reset on provided email this function takes both, the new password and
     * [verificationCode], and can allow user to overwrite old password with [newPassword].
     */
    suspend fun resetPassword(newPassword: String, verificationCode: String): Result<Unit>

    /**
     * Re-sends the code that confirms an email change.
     */
    suspend fun resendEmailChangeCode(): Result<Unit>

    /**
     * Triggers sending password reset code to provided [email].
     */
    suspend fun sendPasswordResetCode(email: String): Result<Unit>

    /**
     * Triggers changing password. Server will invalidate an old existing refresh token for the
     * session if a new password was created successfully. Applies new password and old password must
     * be different.
     */
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>

    /**
     * Weak fetching discovery endpoints.
     */
    suspend fun fetchDiscoveryData(): Result<DiscoveryData>
}
