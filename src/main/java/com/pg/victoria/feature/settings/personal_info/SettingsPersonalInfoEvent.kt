/*
 * Defines the events the personal info screen sends to SettingsPersonalInfoViewModel, whose
 * onLocalEvent hands them to processScreenEvents.
 */
package com.pg.victoria.feature.settings.personal_info

import com.pg.victoria.core.CoreBase

sealed class SettingsPersonalInfoEvent : CoreBase {
    class NameChanged(val value: String) : SettingsPersonalInfoEvent()
    class GenderChanged(val value: SettingsPersonalInfoViewModel.GenderItem) : SettingsPersonalInfoEvent()
    object Save : SettingsPersonalInfoEvent()
    object NavigateBack : SettingsPersonalInfoEvent()
}
