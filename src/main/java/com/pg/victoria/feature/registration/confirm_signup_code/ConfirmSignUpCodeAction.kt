/*
 * Lists the user events that the confirm sign-up code screen can send, each one a CoreBase
 * subtype.
 */
package com.pg.victoria.feature.registration.confirm_signup_code

import com.pg.victoria.core.CoreBase

sealed class ConfirmSignUpCodeAction: CoreBase {
    object Dismiss : ConfirmSignUpCodeAction()
    /**
     * Carries the entered code string and is the only action here with a payload.
     */
    class CodeEntered(val value: String) : ConfirmSignUpCodeAction()
    object ResendClicked : ConfirmSignUpCodeAction()
    object BackClicked : ConfirmSignUpCodeAction()
    object SubmitClicked : ConfirmSignUpCodeAction()
    object EditEmailClicked : ConfirmSignUpCodeAction()
    object RetryClicked : ConfirmSignUpCodeAction()
    object ErrorDismissed : ConfirmSignUpCodeAction()
}
