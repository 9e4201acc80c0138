/*
 * Defines the closed set of events reported to users of a Victoria client: scan results,
 * connection and client-state changes, push notifications, status data and failures. The
 * constructors are internal, so only this module creates these events, and callers can match on
 * them exhaustively with when.
 */
package com.pg.victoria.ble.victoria

import com.pg.victoria.ble.groomingcore.characteristic.model.PushCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.groomingcore.client.BleClientState
import com.pg.victoria.ble.groomingcore.client.ConnectionState

sealed class VictoriaStatus {

    class ClientStateChanged internal constructor(val state: BleClientState) : VictoriaStatus()

    class Connected internal constructor(val device: Victoria) : VictoriaStatus()

    class ConnectionChanged internal constructor(val state: ConnectionState) : VictoriaStatus()

    class Failure internal constructor(val thr: Throwable, val message: String) : VictoriaStatus()

    class Found internal constructor(val device: Victoria) : VictoriaStatus()

    class PushNotification internal constructor(val push: PushCharacteristic) : VictoriaStatus()

    class StatusReceived internal constructor(val push: StatusCharacteristic) : VictoriaStatus()
}
