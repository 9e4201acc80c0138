/*
 * Wi-Fi authentication modes, each keyed by the byte it has on the wire.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

@Suppress("MagicNumber")
enum class WifiEncryption(
    val value: Byte
) {
    NONE(0x0),
    WEP(0x1),
    WPA_PSK(0x2),
    WPA2_PSK(0x3),
    WPA_WPA2_PSK(0x4),
    WPA2_ENTERPRISE(0x5),
    WPA3_PSK(0x6),
    WPA2_WPA3_PSK(0x7);

    companion object {

        /**
         * A linear search over all the constants; a byte with no match, such as 0x09, falls back
         * to NONE and can't be told apart from a real NONE.
         */
        fun fromValue(value: Byte): WifiEncryption {
            for (encryption in values()) {
                if (encryption.value == value) {
                    return encryption
                }
            }
            return NONE
        }
    }
}
