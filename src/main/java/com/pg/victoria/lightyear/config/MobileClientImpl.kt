/*
 * Adapts an AWSMobileClient to the MobileClient interface by forwarding each call to the wrapped
 * client and returning its result unchanged. No state is kept here beyond the wrapped client, so
 * listener registration and sign-in state live entirely in the SDK instance. The two email-change
 * methods always target the "email" attribute, so they only cover email changes.
 */
package com.pg.victoria.lightyear.config

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.UserStateListener
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignUpResult
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails

class MobileClientImpl(
    private val awsMobileClient: AWSMobileClient
) : MobileClient {
    override fun addUserStateListener(userStateListener: UserStateListener) {
        awsMobileClient.addUserStateListener(userStateListener)
    }

    override fun removeUserStateListener(userStateListener: UserStateListener) {
        awsMobileClient.removeUserStateListener(userStateListener)
    }

    override suspend fun confirmSignUp(email: String, confirmationCode: String) =
        awsMobileClient.confirmSignUp(email, confirmationCode)

    override suspend fun getUserAttributes() = awsMobileClient.getUserAttributes()

    override suspend fun signUp(email: String, password: String, userAttributes: Map<String, String>) =
        awsMobileClient.signUp(email, password, userAttributes, null)

    /**
     * The returned list holds delivery details for any changed attribute that needs a verification
     * code.
     */
    override fun setUserAttributes(userAttributes: Map<String, String>): MutableList<UserCodeDeliveryDetails> =
        awsMobileClient.updateUserAttributes(userAttributes)

    override suspend fun signIn(email: String, password: String) = awsMobileClient.signIn(
        email,
        password,
        null
    )

    override suspend fun changePassword(oldPassword: String, newPassword: String) =
        awsMobileClient.changePassword(oldPassword, newPassword)

    override suspend fun signOut() =
        awsMobileClient.signOut()

    override suspend fun forgotPassword(email: String) =
        awsMobileClient.forgotPassword(email)

    override suspend fun resetPasswordWithCode(password: String, code: String) =
        awsMobileClient.confirmForgotPassword(password, code)

    override suspend fun resendSignUp(email: String) = awsMobileClient.resendSignUp(email)

    override fun resendEmailChangeCode() =
            awsMobileClient.verifyUserAttribute("email")

    /**
     * The SDK's return value is discarded here, unlike the other forwarding methods.
     */
    override fun confirmEmailChange(code:String) {
            awsMobileClient.confirmUpdateUserAttribute("email", code)
    }
}
