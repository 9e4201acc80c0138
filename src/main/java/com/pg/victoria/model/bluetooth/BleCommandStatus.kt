/*
 * Maps a numeric BLE command status to its constant; get returns null for unlisted numbers.
 */
package com.pg.victoria.model.bluetooth

enum class BleCommandStatus(val number: Int) {
    OK(0),
    BUSY(1),
    GENERAL_ERROR(2);

    companion object {
        fun get(number: Int): BleCommandStatus? {
            return values().firstOrNull { it.number == number }
        }
    }
}
