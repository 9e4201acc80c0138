/*
 * Models the account-information requests as a sealed type that a handler can switch over
 * exhaustively. Requests without data are singleton objects compared by identity. Only
 * PasswordEntered and EmailEntered carry data, a String the handler reads.
 */
package com.pg.victoria.feature.settings.account_information.account_information

import com.pg.victoria.core.CoreBase

sealed class AccountInformationAction : CoreBase {
    object DeleteAccountRequested : AccountInformationAction()
    object LogoutRequested : AccountInformationAction()
    object ChangeEmailRequested : AccountInformationAction()
    object ChangePasswordRequested : AccountInformationAction()
    object DialogDismissed : AccountInformationAction()
    class PasswordEntered(val password: String) : AccountInformationAction()
    object ConfirmRequested : AccountInformationAction()
    object CancelRequested : AccountInformationAction()
    class EmailEntered(val email: String) : AccountInformationAction()
}
