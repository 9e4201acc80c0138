/*
 * Splits devices into connected and non-connected, and getTitle returns whichever caller-supplied
 * title matches this category.
 */
package com.pg.victoria.model.feature.device_setup

enum class DeviceCategory {
    CONNECTED,
    NON_CONNECTED;

    fun getTitle(connectedTitle: String, nonConnectedTitle: String): String {
        return when(this) {
            CONNECTED -> connectedTitle
            NON_CONNECTED -> nonConnectedTitle
        }
    }
}
