/*
 * Defines the closed set of events for the marketing settings step: load, save and dismiss
 * signals, plus two nested groups, one for changing the setting and one for moving between steps.
 */
package com.pg.victoria.feature.registration.marketing_settings

import com.pg.victoria.core.CoreBase

sealed class MarketingSettingsEvent : CoreBase {
    object Load : MarketingSettingsEvent()
    object Save : MarketingSettingsEvent()
    object Dismiss : MarketingSettingsEvent()

    sealed class SettingChange : MarketingSettingsEvent() {
        object Enable : SettingChange()
        object Disable : SettingChange()
        object Reset : SettingChange()
    }

    sealed class NavigationEvent : MarketingSettingsEvent() {
        object Next : NavigationEvent()
        object Back : NavigationEvent()
        object Skip : NavigationEvent()
    }
}
