/*
 * Sealed hierarchy of Bluetooth errors, each a singleton or a class carrying context, used as an
 * ErrorType; a when over it can be exhaustive without an else branch.
 */
package com.pg.victoria.model.error

import com.pg.victoria.model.bluetooth.BleConnectionState

sealed class Bluetooth : ErrorType {
    object ExecuteCommand : Bluetooth()
    object DeviceNotConnected : Bluetooth()
    class NotReadyToConnect(val state: BleConnectionState) : Bluetooth()
    object DeviceDisconnected : Bluetooth()
    object BleGattReadNotPermit : Bluetooth()
    object BleSdkInternal : Bluetooth()
    object Unknown : Bluetooth()

    sealed class Timeout : Bluetooth() {
        object General : Timeout()
        object WifiList : Timeout()
        object WifiConnect : Timeout()
    }

    /**
     * OTA implements ErrorType directly rather than extending Bluetooth, so an `is Bluetooth`
     * check is false for its cases; Treatment below does the same.
     */
    sealed class OTA : ErrorType {
        object NotReady : OTA()
        class NotCorrespondingVersions(oldVersion: String, newVersion: String) : OTA()
        object Unknown : OTA()
    }

    sealed class Treatment : ErrorType {
        object NoHeadConnected : Treatment()
        object SessionEndedByDevice : Treatment()
        object Unknown : Treatment()
    }

    /**
     * Its Timeout is a separate class from Bluetooth.Timeout and does not match checks against
     * that class.
     */
    sealed class SkinTest : Bluetooth() {
        object Failed : SkinTest()
        object Timeout : SkinTest()
    }

    sealed class SkinScan : Bluetooth() {
        object Timeout : SkinScan()
        object Failed : SkinScan()
        object InvalidSkinTone : SkinScan()
    }

    /**
     * Each subclass passes its ssid up to this base, so callers can read it without matching the
     * subtype.
     */
    sealed class WifiConnection(val ssid: String) : Bluetooth() {
        class IncorrectSSID(ssid: String) : WifiConnection(ssid)
        class IncorrectPassword(ssid: String) : WifiConnection(ssid)
        class NoIpAddressReceived(ssid: String) : WifiConnection(ssid)
        /**
         * Keeps the raw byte that matched no known case.
         */
        class Unknown(val byte: Byte, ssid: String) : WifiConnection(ssid)
    }
}
