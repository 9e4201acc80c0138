/*
 * Sealed set of login-screen actions, all CoreBase subtypes; only EmailChanged and PasswordChanged
 * carry a string, and the remaining six actions are data-free singleton objects.
 */
package com.pg.victoria.feature.login.login

import com.pg.victoria.core.CoreBase

sealed class LoginAction : CoreBase {
    class EmailChanged(val value: String) : LoginAction()
    class PasswordChanged(val value: String) : LoginAction()
    object ShowPasswordToggled : LoginAction()
    object LoginClicked : LoginAction()
    object ForgotPasswordClicked : LoginAction()
    object SignUpClicked : LoginAction()
    object GoogleSignInClicked : LoginAction()
    object AppleSignInClicked : LoginAction()
}
