package com.pg.victoria.ble.sdkcore.ble

/**
 * Raised by BluetoothAPI when a read, write or notification is asked for a device that has no
 * registered connection.
 */
class DeviceNotConnectedException(message: String) : Exception(message)
