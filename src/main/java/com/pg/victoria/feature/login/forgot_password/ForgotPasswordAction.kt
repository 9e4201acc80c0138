/*
 * Sealed set of user actions for the forgot-password screen; only EmailChanged carries data, a
 * string, while the five other actions are singleton objects.
 */
package com.pg.victoria.feature.login.forgot_password

import com.pg.victoria.core.CoreBase

sealed class ForgotPasswordAction : CoreBase {
    class EmailChanged(val value: String) : ForgotPasswordAction()
    object SubmitClicked : ForgotPasswordAction()
    object BackClicked : ForgotPasswordAction()
    object ResendClicked : ForgotPasswordAction()
    object CloseClicked : ForgotPasswordAction()
    object DismissDialog : ForgotPasswordAction()
}
