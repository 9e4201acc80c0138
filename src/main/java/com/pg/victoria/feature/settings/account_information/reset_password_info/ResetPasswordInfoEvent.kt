/*
 * Events handled by ResetPasswordInfoViewModel.onLocalEvent: going back, sending the reset email,
 * and closing the error dialog.
 */
package com.pg.victoria.feature.settings.account_information.reset_password_info

import com.pg.victoria.core.CoreBase

sealed class ResetPasswordInfoEvent : CoreBase {
    object NavigateBack : ResetPasswordInfoEvent()
    object SendEmailClick : ResetPasswordInfoEvent()
    object DismissErrorDialog : ResetPasswordInfoEvent()
}
