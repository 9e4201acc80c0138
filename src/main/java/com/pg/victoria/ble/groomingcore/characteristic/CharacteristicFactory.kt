/*
 * Wraps raw characteristic bytes in their typed models: push and read keep the whole array, while
 * status is built from only the first three bytes.
 */
package com.pg.victoria.ble.groomingcore.characteristic

import com.pg.victoria.ble.groomingcore.characteristic.model.PushCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.ReadCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic

class CharacteristicFactory {

    fun createPush(bytes: ByteArray): PushCharacteristic {
        return PushCharacteristic(bytes)
    }

    fun createRead(bytes: ByteArray): ReadCharacteristic {
        return ReadCharacteristic(bytes)
    }

    // Command, id and status bytes are required; anything shorter yields the default status
    fun createStatus(byteArray: ByteArray): StatusCharacteristic {
        // Bytes after index 2 are ignored, so [7, 2, 101, 9] gives command 7, id 2 and status 101.
        return if (byteArray.size >= 3) {
            StatusCharacteristic(byteArray[0], byteArray[1], byteArray[2])
        } else {
            StatusCharacteristic.default
        }
    }
}
