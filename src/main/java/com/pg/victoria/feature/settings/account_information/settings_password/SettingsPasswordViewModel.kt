/*
 * Turns the password screen's click events into one-off navigation commands. The screen has no
 * state, so the base view model starts from an empty observer object, and each recognised event
 * sends exactly one command.
 */
package com.pg.victoria.feature.settings.account_information.settings_password

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

class SettingsPasswordViewModel : BaseViewModel<CoreObserver, SettingsPasswordViewModel.SettingsPasswordCommand>(
    initialState = object : CoreObserver {},
) {

    sealed class SettingsPasswordCommand : CoreCallback {

        sealed class Navigation : SettingsPasswordCommand() {
            object NavBack : Navigation()

            object NavToChangePassword : Navigation()

            object NavToForgotPassword : Navigation()
        }
    }

    // Each of the three clicks maps to one navigation command; any other event is passed on to the
    // base class unchanged.
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            SettingsPasswordEvent.BackClicked -> {
                sendCommand(SettingsPasswordCommand.Navigation.NavBack)
            }

            SettingsPasswordEvent.ChangePasswordClicked -> {
                sendCommand(SettingsPasswordCommand.Navigation.NavToChangePassword)
            }

            SettingsPasswordEvent.ForgotPasswordClicked -> {
                sendCommand(SettingsPasswordCommand.Navigation.NavToForgotPassword)
            }

            else -> {
                super.onLocalEvent(event)
            }
        }
    }
}
