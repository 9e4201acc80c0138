/*
 * Connection lifecycle, with separate connected states for GATT and advertisement.
 */
package com.pg.victoria.ble.groomingcore.client

enum class ConnectionState {
    CONNECTING, GATT_CONNECTED, ADVERTISEMENT_CONNECTED, DISCONNECTED, DISCONNECTING
}
