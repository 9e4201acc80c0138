package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.groomingcore.client.BleClientState
import com.pg.victoria.ble.groomingcore.client.ConnectionState
import com.pg.victoria.model.bluetooth.BleConnectionState

/**
 * Combines the client's readiness and its link state into one connection state for the app.
 */
fun mapToBleConnectionState(
    bleClientState: BleClientState,
    connectionState: ConnectionState
): BleConnectionState {
    // Adapter or permission problems take priority, so connectionState is ignored unless the
    // client is READY. For example, BLUETOOTH_NOT_ENABLED with ADVERTISEMENT_CONNECTED still
    // yields BluetoothNotEnabled.
    return when (bleClientState) {
        BleClientState.BLUETOOTH_NOT_AVAILABLE -> BleConnectionState.BluetoothNotAvailable
        BleClientState.LOCATION_PERMISSION_NOT_GRANTED -> BleConnectionState.LocationPermissionNotGranted

        BleClientState.BLUETOOTH_NOT_ENABLED ->
            BleConnectionState.BluetoothNotEnabled

        BleClientState.LOCATION_SERVICES_NOT_ENABLED ->
            BleConnectionState.LocationServicesNotEnabled

        // This when has no else branch, so adding a ConnectionState constant makes the compiler
        // ask for a mapping.
        BleClientState.READY -> when (connectionState) {
            // A GATT link still counts as connecting. Only ADVERTISEMENT_CONNECTED maps to
            // Connected.
            ConnectionState.CONNECTING,
            ConnectionState.GATT_CONNECTED ->
                BleConnectionState.Ready.Connecting

            ConnectionState.ADVERTISEMENT_CONNECTED ->
                BleConnectionState.Ready.Connected

            ConnectionState.DISCONNECTED ->
                BleConnectionState.Ready.Disconnected

            ConnectionState.DISCONNECTING ->
                BleConnectionState.Ready.Disconnecting
        }
    }
}
