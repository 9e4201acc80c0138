/*
 * Connection states that the connectivity panels turn into icons, labels and button rules.
 */
package com.pg.victoria.feature.settings.device_connectivity.components

enum class ConnectionState {
    UNKNOWN, CONNECTED, CONNECTING, DISCONNECTED,
}
