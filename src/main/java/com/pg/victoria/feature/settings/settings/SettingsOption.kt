/*
 * Closed set of settings-screen actions, each a stateless singleton object, so cases compare by
 * identity and a when over SettingsOption can be exhaustive. Adding a case makes exhaustive when
 * expressions on this type fail to compile until they handle it.
 */
package com.pg.victoria.feature.settings.settings

import com.pg.victoria.core.CoreBase

sealed class SettingsOption : CoreBase {
    object PersonalInfoClicked : SettingsOption()
    object LanguageClicked : SettingsOption()
    object LanguageDialogNotNowClicked : SettingsOption()
    object NotificationsClicked : SettingsOption()
    object AccountInformationClicked : SettingsOption()
    object DeviceHeadsClicked : SettingsOption()
    object DeviceFlashesClicked : SettingsOption()
    object ConnectivityClicked : SettingsOption()
    object FaqClicked : SettingsOption()
    object LegalClicked : SettingsOption()
    object PrivacyClicked : SettingsOption()
    object SupportClicked : SettingsOption()
    object ScreenGuideClicked : SettingsOption()
    object BackClicked : SettingsOption()
    object SwitchDeviceClicked : SettingsOption()
}
