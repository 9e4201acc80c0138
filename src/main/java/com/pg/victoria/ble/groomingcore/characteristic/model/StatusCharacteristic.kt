/*
 * Models the status characteristic, short id 3C03, as command, id and status bytes, plus a shared
 * default that the factory returns for input that is too short.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * statusInt is sign-extended from status, so the byte 0xFF gives -1, while 101 stays 101 and can
 * match StatusCode.fromCode's success code.
 */
@Parcelize
data class StatusCharacteristic(
    val command: Byte,
    val id: Byte,
    val status: Byte,
    val statusInt: Int = status.toInt()
) : GroomingCharacteristic() {

    override fun toString(): String =
        "Status(command=$command, id=$id, status=$status, statusInt=$statusInt)"

    companion object {

        val Uuid: UUID get() = STATUS_UUID

        val default: StatusCharacteristic get() = DEFAULT

        private val STATUS_UUID = uuidFromShortId("3C03")

        private val DEFAULT = StatusCharacteristic(
            command = 0x00.toByte(),
            id = (-1).toByte(),
            status = (-1).toByte()
        )
    }
}
