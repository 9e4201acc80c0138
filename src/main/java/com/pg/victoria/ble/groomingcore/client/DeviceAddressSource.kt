/*
 * Contract for anything exposing one read-only String address.
 */
package com.pg.victoria.ble.groomingcore.client

interface DeviceAddressSource {
    val address: String
}
