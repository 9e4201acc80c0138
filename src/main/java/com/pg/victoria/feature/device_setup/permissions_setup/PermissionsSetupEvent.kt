/*
 * Defines the fixed set of inputs that the permissions setup screen sends to its view model. These
 * are five actions with no arguments, plus a screen-state change that carries the new
 * PermissionsScreenState.
 */
package com.pg.victoria.feature.device_setup.permissions_setup

import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupViewModel.PermissionsScreenState

sealed class PermissionsSetupEvent : CoreBase {
    object ContinueClicked : PermissionsSetupEvent()
    object DialogDismissed : PermissionsSetupEvent()
    object BackPressed : PermissionsSetupEvent()
    object SettingsReturned : PermissionsSetupEvent()
    object RefreshClicked : PermissionsSetupEvent()
    class ScreenStateChanged(val value: PermissionsScreenState) : PermissionsSetupEvent()
}
