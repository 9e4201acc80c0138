package com.pg.victoria.feature.settings.settings

import com.pg.victoria.core.CoreBase

/**
 * Closed set of single-instance entries: they compare by identity, and a when covering every entry
 * needs no else branch.
 */
sealed class SettingsOption : CoreBase {
    object SettingsOption2 : SettingsOption()
    object SettingsOption3 : SettingsOption()
    object SettingsOption4 : SettingsOption()
    object SettingsOption5 : SettingsOption()
    object SettingsOption6 : SettingsOption()
    object SettingsOption7 : SettingsOption()
    object SettingsOption8 : SettingsOption()
    object SettingsOption9 : SettingsOption()
    object SettingsOption10 : SettingsOption()
    object SettingsOption11 : SettingsOption()
    object SettingsOption12 : SettingsOption()
    object SettingsOption13 : SettingsOption()
    object SettingsOption14 : SettingsOption()
    object SettingsOption15 : SettingsOption()
    object SettingsOption16 : SettingsOption()
}
