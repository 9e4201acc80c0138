/*
 * Defines the events a change-password screen can send: three field edits that carry the typed
 * text, a focus flag, and submit, dismiss and back actions as singleton objects.
 */
package com.pg.victoria.feature.settings.account_information.change_password

import com.pg.victoria.core.CoreBase

sealed class ChangePasswordEvent : CoreBase {
    object Submit : ChangePasswordEvent()
    class CurrentPasswordChanged(val value: String) : ChangePasswordEvent()
    class NewPasswordChanged(val value: String) : ChangePasswordEvent()
    class ConfirmPasswordChanged(val value: String) : ChangePasswordEvent()
    class FocusChanged(val isFocused: Boolean) : ChangePasswordEvent()
    object Dismiss : ChangePasswordEvent()
    object Back : ChangePasswordEvent()
}
