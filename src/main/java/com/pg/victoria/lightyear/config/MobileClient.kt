/*
 * Declares the account operations a user pool client offers: sign-up with confirmation and code
 * resend, sign-in and sign-out, and password change and code-based reset. It also covers reading
 * and writing user attributes with email-change confirmation, and registering user state
 * listeners. Nine of the fourteen methods suspend; confirmEmailChange, resendEmailChangeCode,
 * setUserAttributes and the two listener methods return directly.
 */
package com.pg.victoria.lightyear.config

import com.amazonaws.mobile.client.UserStateListener
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignUpResult
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails

interface MobileClient {
    suspend fun changePassword(oldPassword: String, newPassword: String)
    suspend fun forgotPassword(email: String): ForgotPasswordResult
    fun confirmEmailChange(code: String)
    fun resendEmailChangeCode(): UserCodeDeliveryDetails
    suspend fun getUserAttributes(): Map<String, String>
    fun setUserAttributes(userAttributes: Map<String, String>): List<UserCodeDeliveryDetails>
    suspend fun resetPasswordWithCode(password: String, code: String): ForgotPasswordResult
    suspend fun signIn(email: String, password: String): SignInResult
    suspend fun signOut()
    suspend fun signUp(email: String, password: String, userAttributes: Map<String, String>): SignUpResult
    suspend fun confirmSignUp(email: String, confirmationCode: String): SignUpResult
    suspend fun resendSignUp(email: String): SignUpResult
    fun addUserStateListener(userStateListener: UserStateListener)
    fun removeUserStateListener(userStateListener: UserStateListener)
}
