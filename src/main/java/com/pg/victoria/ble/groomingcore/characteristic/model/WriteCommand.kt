/*
 * Parcelable characteristic model carrying a string value, with its UUID derived from short id
 * 3C02 through GroomingCharacteristic.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
data class WriteCommand(val value: String) : GroomingCharacteristic() {
    companion object {
        val Uuid: UUID = GroomingCharacteristic.uuidFromShortId("3C02")
    }

    override fun toString(): String = "Write(value=$value)"
}
