/*
 * Lists the actions a confirm-email-change screen can send: a code edit that carries the typed
 * text, plus submit, back, resend, edit-email, confirm and retry singletons.
 */
package com.pg.victoria.feature.settings.account_information.confirm_code

import com.pg.victoria.core.CoreBase

sealed class ConfirmEmailChangeState : CoreBase {

    class CodeChanged(val value: String) : ConfirmEmailChangeState()
    object Submit : ConfirmEmailChangeState()
    object Back : ConfirmEmailChangeState()
    object ResendCode : ConfirmEmailChangeState()
    object EditEmail: ConfirmEmailChangeState()
    object Confirm: ConfirmEmailChangeState()
    object Retry : ConfirmEmailChangeState()
}
