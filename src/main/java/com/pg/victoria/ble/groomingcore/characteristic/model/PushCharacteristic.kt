/*
 * Models the push characteristic, short id 3C04, as its raw byte payload.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import java.util.Arrays
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushCharacteristic(val value: ByteArray) : GroomingCharacteristic() {

    /**
     * Arrays.toString prints the contents; the data-class default would print only the array
     * reference.
     */
    override fun toString(): String = "Push(value=" + Arrays.toString(value) + ")"

    companion object {

        val Uuid: UUID get() = PUSH_UUID

        private val PUSH_UUID = uuidFromShortId("3C04")
    }
}
