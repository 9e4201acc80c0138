/*
 * Sealed set of reset-password screen actions, all CoreBase subtypes: EmailChanged and
 * PasswordChanged carry a string, FocusChanged carries a flag, and the other six are singleton
 * objects.
 */
package com.pg.victoria.feature.login.reset_password

import com.pg.victoria.core.CoreBase

sealed class ResetPasswordAction : CoreBase {
    class EmailChanged(val value: String) : ResetPasswordAction()
    class PasswordChanged(val value: String) : ResetPasswordAction()
    /**
     * Carries only the new focus state, not which field it belongs to.
     */
    class FocusChanged(val isFocused: Boolean) : ResetPasswordAction()
    object SubmitClicked : ResetPasswordAction()
    object BackClicked : ResetPasswordAction()
    object ResendClicked : ResetPasswordAction()
    object CloseClicked : ResetPasswordAction()
    object DoneClicked : ResetPasswordAction()
    object DismissDialog : ResetPasswordAction()
}
