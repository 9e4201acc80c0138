/*
 * Declares the closed set of events for the notification settings screen as subclasses of a sealed
 * class implementing CoreBase, so a `when` over them can cover every case. Item events carry the
 * affected NotificationItem, and some also carry a pair of ints or a new boolean. The four objects
 * at the end carry no data.
 */
package com.pg.victoria.feature.settings.notifications

import com.pg.victoria.core.CoreBase

sealed class SettingsNotificationsEvent : CoreBase {
    class ItemSelected(val notificationItem: SettingsNotificationsViewModel.NotificationItem) : SettingsNotificationsEvent()
    class ItemExpanded(val notificationItem: SettingsNotificationsViewModel.NotificationItem) :
        SettingsNotificationsEvent()

    class ItemDetailsOpened(val notificationItem: SettingsNotificationsViewModel.NotificationItem) :
        SettingsNotificationsEvent()

    class TimeSelected(
        val notificationItem: SettingsNotificationsViewModel.NotificationItem,
        val time: Pair<Int, Int>
    ) : SettingsNotificationsEvent()

    /**
     * Has exactly the same fields as TimeSelected, so only the event type tells a receiver which
     * of the two it got.
     */
    class TimeUpdated(
        val notificationItem: SettingsNotificationsViewModel.NotificationItem,
        val time: Pair<Int, Int>
    ) : SettingsNotificationsEvent()

    class SwitchChanged(
        val notificationItem: SettingsNotificationsViewModel.NotificationItem,
        val newValue: Boolean
    ) : SettingsNotificationsEvent()

    /**
     * Carries the same fields as SwitchChanged; a receiver tells them apart only by type.
     */
    class SwitchToggled(
        val notificationItem: SettingsNotificationsViewModel.NotificationItem,
        val newValue: Boolean
    ) : SettingsNotificationsEvent()

    class ItemRemoved(val notificationItem: SettingsNotificationsViewModel.NotificationItem) :
        SettingsNotificationsEvent()

    object Done : SettingsNotificationsEvent()
    object Cancel : SettingsNotificationsEvent()
    object Reset : SettingsNotificationsEvent()
    object Refresh : SettingsNotificationsEvent()
}
