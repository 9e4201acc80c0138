/*
 * Declares the three clicks the password settings screen reports to its view model as events.
 */
package com.pg.victoria.feature.settings.account_information.settings_password

import com.pg.victoria.core.CoreBase

sealed class SettingsPasswordEvent : CoreBase {

    object BackClicked : SettingsPasswordEvent()

    object ChangePasswordClicked : SettingsPasswordEvent()

    object ForgotPasswordClicked : SettingsPasswordEvent()
}
