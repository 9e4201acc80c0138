/*
 * Parses one fixed-size Wi-Fi scan record into a WifiNetwork2 holding the SSID, the signal
 * strength and the authentication mode.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WifiNetwork2(
    val ssid: String,
    val rssi: Int,
    val authMode: WifiEncryption
) : Parcelable {

    companion object {

        // Layout: zero-padded SSID bytes, then the RSSI byte, then the auth mode byte
        fun fromBytes(bytes: ByteArray): WifiNetwork2 {
            // Any length other than 35 throws IndexOutOfBoundsException, so no partial record is
            // read.
            if (bytes.size != WIFI_DATA_LENGTH_BYTES) {
                throw IndexOutOfBoundsException()
            }

            // The inclusive range 0..32 takes 33 bytes and every NUL is removed, so a four-byte
            // name padded with zeros becomes a four-character string.
            val ssid = String(bytes.sliceArray(SSID_LENGTH_RANGE)).replace("\u0000", "")
            // This is a signed conversion, so the byte 0xC4 becomes -60.
            val rssi = bytes[RSSI_BYTE_INDEX].toInt()
            val authMode = WifiEncryption.fromValue(bytes[AUTH_MODE_BYTE_INDEX])

            return WifiNetwork2(
                ssid = ssid,
                rssi = rssi,
                authMode = authMode
            )
        }

        private const val SSID_LENGTH = 32
        private const val WIFI_DATA_LENGTH_BYTES = 35
        private const val RSSI_BYTE_INDEX = 33
        private const val AUTH_MODE_BYTE_INDEX = 34

        private val SSID_LENGTH_RANGE = 0..SSID_LENGTH
    }
}
