package com.pg.victoria.model.bluetooth

/**
 * Aggregate of the Android BLE system state (Bluetooth on, location permission granted, ...)
 * and the IPL GATT connection state.
 */
sealed class BleConnectionState {
    // None of these must be true
    object BluetoothNotAvailable: BleConnectionState()
    object BluetoothNotEnabled: BleConnectionState()
    object LocationPermissionNotGranted: BleConnectionState()
    object LocationServicesNotEnabled: BleConnectionState()

    /** The BLE connection state of the IPL is not known yet */
    object Unknown: BleConnectionState()

    /**
     * The Android BLE system state is ok and the IPL reached the GATT CONNECTED state or not.
     */
    sealed class Ready: BleConnectionState() {
        /**
         * Only the Ready subtypes carry a GATT connection state. The objects above describe the
         * Android system state instead.
         */
        object Connected: Ready()
        object Connecting: Ready()
        object Disconnecting: Ready()
        object Disconnected: Ready()
    }
}
