/*
 * Lists the Wi-Fi authentication modes that a WifiNetwork's authMode can hold.
 */
package com.pg.victoria.model.feature.device_setup

enum class WifiEncryption {
    NONE,
    WEP,
    WPA_PSK,
    WPA2_PSK,
    WPA_WPA2_PSK,
    WPA2_ENTERPRISE,
    WPA3_PSK,
    WPA2_WPA3_PSK
}
