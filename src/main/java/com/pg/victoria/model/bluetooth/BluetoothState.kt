/*
 * Lists Bluetooth adapter states, including BLE-only states and an UNKNOWN constant.
 */
package com.pg.victoria.model.bluetooth

enum class BluetoothState {
    STATE_OFF,
    STATE_TURNING_ON,
    STATE_ON,
    STATE_TURNING_OFF,
    STATE_BLE_TURNING_ON,
    STATE_BLE_ON,
    STATE_BLE_TURNING_OFF,
    STATE_UNKNOWN
}
