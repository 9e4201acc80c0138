package com.pg.victoria.model.authentication

/**
 * Closed hierarchy of authentication outcomes, so a when over it can be exhaustive without an else
 * branch.
 */
sealed class AuthState {
    object SignedIn : AuthState()
    sealed class SignedOut : AuthState() {
        object Normal : SignedOut()
        object InvalidTokens : SignedOut()
    }
    data class NextStepRequired(val signInStep: SignInStep) : AuthState()
    data class Unknown(val exception: Exception) : AuthState()
}
