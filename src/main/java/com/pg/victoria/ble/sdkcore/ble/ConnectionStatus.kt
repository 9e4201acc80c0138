/*
 * Translates RxAndroidBle connection states into the SDK's own status objects, splitting a live
 * connection into Advertising or Connected.
 */
package com.pg.victoria.ble.sdkcore.ble

import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState.CONNECTED
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState.CONNECTING
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState.DISCONNECTED
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState.DISCONNECTING

/**
 * Represents the connection state of a Grooming Device from the SDK's point of view.
 */
sealed class ConnectionStatus {
    object Connecting : ConnectionStatus()
    object Disconnecting: ConnectionStatus()
    object Advertising : ConnectionStatus()
    object Connected : ConnectionStatus()

    object Disconnected : ConnectionStatus()
    companion object {
        /**
         * Each library state maps to exactly one status. CONNECTED yields Advertising when
         * canAdvertise is true and Connected otherwise, so (CONNECTED, false) gives Connected. The
         * when covers the whole enum, so a new library state would stop this from compiling.
         */
        internal fun fromConnectionState(rxBleConnectionState: RxBleConnectionState, canAdvertise: Boolean): ConnectionStatus {
            return when (rxBleConnectionState) {
                CONNECTED -> if (canAdvertise) Advertising else Connected
                DISCONNECTED -> Disconnected
                CONNECTING -> Connecting
                DISCONNECTING -> Disconnecting
            }
        }
    }
}
