/*
 * Defines the closed set of events in the connect-to-Wi-Fi flow, split into four sealed branches:
 * connection progress, troubleshooting input, network selection and dialog clicks. Because every
 * level is sealed, a when over ConnectToWifiEvent or one branch can be exhaustive without an else.
 * Events that carry data are plain classes and so compare by instance. Events with no data are
 * singletons, and the DialogEvent ones also fix their own equals, hashCode and toString.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.error.ErrorType

sealed class ConnectToWifiEvent : CoreBase {
    sealed class ConnectionEvent : ConnectToWifiEvent() {
        /**
         * errorType defaults to null, so the event can be raised with no known error type.
         */
        class ConnectionErrorEvent(val errorType: ErrorType? = null) : ConnectionEvent()
        object ConnectingEvent : ConnectionEvent()

        object ConnectedEvent : ConnectionEvent()

        object DisconnectedEvent : ConnectionEvent()

        object TimeoutEvent : ConnectionEvent()

        object CancelEvent : ConnectionEvent()

        /**
         * Two instances with the same ssid are not equal, because this is not a data class.
         */
        class ConnectionSsidEvent(val ssid: String) : ConnectionEvent()
    }

    sealed class TroubleshootingEvent : ConnectToWifiEvent() {
        object TroubleshootingOpenEvent : TroubleshootingEvent()

        object TroubleshootingCloseEvent : TroubleshootingEvent()

        /**
         * The code arrives as a raw string, and no format is checked here.
         */
        class TroubleshootingCodeEvent(val value: String) : TroubleshootingEvent()

        class TroubleshootingMessageEvent(val value: String) : TroubleshootingEvent()
    }

    sealed class WifiSelectionEvent : ConnectToWifiEvent() {
        object WifiSelectionClearEvent : WifiSelectionEvent()

        class WifiSelectedEvent(val ssid: String) : WifiSelectionEvent()

        /**
         * value is the password text exactly as passed in.
         */
        class WifiPasswordEvent(val value: String) : WifiSelectionEvent()
    }

    sealed class DialogEvent : ConnectToWifiEvent() {
        object ContactUsClickEvent : DialogEvent() {
            /**
             * Equal only to this same instance: an object has just one instance, so the type check
             * can pass only for it.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ContactUsClickEvent) {
                    return false
                }
                return true
            }

            /**
             * A fixed hash agrees with equals, which admits only this instance.
             */
            override fun hashCode(): Int {
                return 1021386312
            }

            /**
             * Returns a fixed label in place of the default class name and hash.
             */
            override fun toString(): String {
                return "onContactUsClicked"
            }
        }

        object RetryClickEvent : DialogEvent() {
            /**
             * Equality, hash and label follow the same pattern as ContactUsClickEvent.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is RetryClickEvent) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return -2013728066
            }

            override fun toString(): String {
                return "onRetryClicked"
            }
        }

        object SkipClickEvent : DialogEvent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is SkipClickEvent) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return -9051287
            }

            override fun toString(): String {
                return "onSkipClicked"
            }
        }

        object SkipWifiClickEvent : DialogEvent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is SkipWifiClickEvent) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return 2028947828
            }

            override fun toString(): String {
                return "onSkipWiFiClicked"
            }
        }
    }
}
