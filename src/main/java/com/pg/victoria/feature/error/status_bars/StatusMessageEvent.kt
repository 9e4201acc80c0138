/*
 * Defines the events that status banners send to onEvent: screen resume and pause, and WiFi events
 * for a connection retry or for confirming the info dialog.
 */
package com.pg.victoria.feature.error.status_bars

import com.pg.victoria.core.CoreBase

/**
 * This defines the ui events for status messages
 */
sealed class StatusMessageEvent : CoreBase {

    object ScreenResumed : StatusMessageEvent()

    object ScreenPaused : StatusMessageEvent()

    sealed class WifiEvent : StatusMessageEvent() {

        sealed class ConnectionEvent : WifiEvent() {
            object ConnectionRetryEvent : ConnectionEvent()
        }

        sealed class ChangeEmailRouteHolder : WifiEvent() {
            /**
             * Sent after the WiFi info dialog is hidden by its reconnect action.
             */
            object InfoDialogConfirmEvent : ChangeEmailRouteHolder()
        }
    }
}
