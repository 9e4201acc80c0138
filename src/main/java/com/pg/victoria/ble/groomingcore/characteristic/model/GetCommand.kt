/*
 * Holds one get-request command byte, given directly or taken from a CommandValue, and encodes it
 * as a two-byte frame.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetCommand(val value: Byte) : Parcelable, CharacteristicUuids {

    constructor(commandValue: CommandValue) : this(commandValue.value)

    // Get-command header byte followed by the command value
    fun toBytes(): ByteArray {
        // A command value of 0x01 encodes as [0xC0, 0x01].
        return byteArrayOf(
            0xC0.toByte(),
            value
        )
    }
}
