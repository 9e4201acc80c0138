/*
 * Turns BLE client callbacks into VictoriaStatus events sent over a coroutine channel. The
 * extension builds a listener bound to the receiving channel. Each callback wraps its argument in
 * the matching status and offers it without suspending, except reads, which are only logged.
 */
package com.pg.victoria.ble.victoria

import com.pg.victoria.ble.groomingcore.characteristic.model.PushCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.ReadCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.groomingcore.client.BleClientListener
import com.pg.victoria.ble.groomingcore.client.BleClientState
import com.pg.victoria.ble.groomingcore.client.ConnectionState
import com.pg.victoria.ble.victoria.VictoriaStatus.ClientStateChanged
import com.pg.victoria.ble.victoria.VictoriaStatus.Connected
import com.pg.victoria.ble.victoria.VictoriaStatus.ConnectionChanged
import com.pg.victoria.ble.victoria.VictoriaStatus.Failure
import com.pg.victoria.ble.victoria.VictoriaStatus.Found
import com.pg.victoria.ble.victoria.VictoriaStatus.PushNotification
import com.pg.victoria.ble.victoria.VictoriaStatus.StatusReceived
import com.pg.victoria.ble.victoria.bluetooth.toLittleEndianInt
import kotlinx.coroutines.channels.SendChannel
import timber.log.Timber

/**
 * trySend does not suspend or throw when the channel is full or closed; its result is ignored, so
 * an event is not delivered in that case.
 */
internal fun SendChannel<VictoriaStatus>.createStatusListener() = object : BleClientListener<Victoria> {
    private val tag = "VictoriaStatusListener"

    override fun onClientStateChanged(clientState: BleClientState) {
        trySend(ClientStateChanged(clientState))
    }

    override fun onPush(push: PushCharacteristic) {
        trySend(PushNotification(push))
    }

    override fun onRead(read: ReadCharacteristic) {
        // The read value is decoded as a little-endian integer only for the debug log, and nothing
        // is sent to the channel.
        Timber.d("$tag : onRead : Is not implemented : ${read.value.toLittleEndianInt()}")
    }

    override fun onError(t: Throwable, message: String) {
        trySend(Failure(t, message))
    }

    override fun onConnectionStateChanged(connectionState: ConnectionState) {
        trySend(ConnectionChanged(connectionState))
    }

    override fun onStatus(status: StatusCharacteristic) {
        trySend(StatusReceived(status))
    }

    override fun onConnectedDevice(connectedDevice: Victoria) {
        trySend(Connected(connectedDevice))
    }

    override fun onFoundDevice(foundDevice: Victoria) {
        trySend(Found(foundDevice))
    }
}
