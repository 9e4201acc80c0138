package com.pg.victoria.feature.settings.account_information.change_password

import com.pg.victoria.core.CoreBase

/**
 * Events sent from the change-password screen. The three text events each carry one field's value.
 */
sealed class ChangePasswordState : CoreBase {
    object Submit : ChangePasswordState()
    class CurrentPasswordChanged(val value: String) : ChangePasswordState()
    class NewPasswordChanged(val value: String) : ChangePasswordState()
    class ConfirmPasswordChanged(val value: String) : ChangePasswordState()
    class FocusChanged(val isFocused: Boolean) : ChangePasswordState()
    object Dismiss : ChangePasswordState()
    object Back : ChangePasswordState()
}
