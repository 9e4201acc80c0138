/*
 * Callbacks for devices of type T being found or connected, for connection and client state
 * changes, for errors with a message, and for status, read and push characteristics.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.groomingcore.characteristic.model.PushCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.ReadCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic

interface BleClientListener<T> {
    fun onFoundDevice(foundDevice: T)
    fun onConnectionStateChanged(connectionState: ConnectionState)
    fun onConnectedDevice(connectedDevice: T)
    fun onClientStateChanged(clientState: BleClientState)
    fun onError(t: Throwable, message: String)

    fun onStatus(status: StatusCharacteristic)

    fun onRead(read: ReadCharacteristic)

    fun onPush(push: PushCharacteristic)
}
