/*
 * A sealed set of change-email requests: five are data-free singletons, and only EmailEntered
 * carries an address string for the handler to read.
 */
package com.pg.victoria.feature.settings.account_information.change_email

import com.pg.victoria.core.CoreBase

sealed class ChangeEmailAction : CoreBase {
    object ResendRequested : ChangeEmailAction()
    class EmailEntered(val email: String) : ChangeEmailAction()
    object SubmitRequested : ChangeEmailAction()
    object DialogDismissed : ChangeEmailAction()
    object ErrorDismissed : ChangeEmailAction()
    object ConfirmRequested : ChangeEmailAction()
}
