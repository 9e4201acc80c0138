/*
 * Lists the further sign-in steps that AuthState.NextStepRequired can carry.
 */
package com.pg.victoria.model.authentication

enum class SignInStep {
    ConfirmSignUp,
    ResetPassword,
    ConfirmSignInWithSMSMFA,
    ConfirmSignInWithNewPassword,
    ConfirmSignInWithCustomChallenge,
}
