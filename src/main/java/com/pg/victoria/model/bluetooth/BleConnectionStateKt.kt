package com.pg.victoria.model.bluetooth

/**
 * The conditions under which it makes sense to connect to a new IPL device (e.g. switch)
 */
fun BleConnectionState.canConnectToDevice(): Boolean {
    // Unknown is treated like Disconnected and allows connecting. The exhaustive when forces a
    // decision for every new subtype.
    return when(this) {
        is BleConnectionState.Ready.Disconnected,
        is BleConnectionState.Unknown -> true

        is BleConnectionState.Ready.Connecting,
        is BleConnectionState.Ready.Connected,
        is BleConnectionState.Ready.Disconnecting,
        is BleConnectionState.LocationPermissionNotGranted,
        is BleConnectionState.LocationServicesNotEnabled,
        is BleConnectionState.BluetoothNotEnabled,
        is BleConnectionState.BluetoothNotAvailable -> false
    }
}

/**
 * Returns true, when a ibl IPL GATT connection exists
 */
fun BleConnectionState?.isIPLConnected(): Boolean {
    // A null receiver returns false, as does every state except Connected.
    return this is BleConnectionState.Ready.Connected
}

/**
 * Returns true, when a ibl IPL GATT connection not yet exists, but is currently establishing
 */
fun BleConnectionState?.isIPLConnecting(): Boolean {
    return this is BleConnectionState.Ready.Connecting
}
