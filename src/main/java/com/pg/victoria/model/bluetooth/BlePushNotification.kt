/*
 * Wraps a raw BLE push notification and reads fields at fixed byte offsets: byte 1 is the command
 * value and bytes 2–3 form the notify reason code, which is looked up in NotifyReason.
 */
package com.pg.victoria.model.bluetooth

import com.pg.victoria.model.util.toInt

data class BlePushNotification(val byteArray: ByteArray) {

    fun getCommandValue(): Int {
        // Byte.toInt keeps the sign, so a raw 0x80..0xFF comes out negative.
        return byteArray[1].toInt()
    }

    val notifyReason: NotifyReason? get() {
        // A code not listed in NotifyReason yields null rather than throwing.
        val variableByteArray = byteArrayOf(byteArray[2], byteArray[3])
        val hex: Int = variableByteArray.toInt()
        return NotifyReason.fromHex(hex)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BlePushNotification

        // Compares array contents, because the generated data class equality would compare array
        // references.
        if (!byteArray.contentEquals(other.byteArray)) return false

        return true
    }

    override fun hashCode(): Int {
        return byteArray.contentHashCode()
    }

    enum class NotifyReason(val hex: Int) {
        CommandEndSuccess(0x0001),
        CommandEndFail(0x0002),
        BufferDataUpdated(0x0003),
        DeviceStandby(0x1001),
        DeviceSleep(0x1002),
        SessionStartByDevice(0x1003),
        SessionEndByDevice(0x1004),
        OTAUpdateReady(0x1005),
        OTAUpdateInProgress(0x1006),
        OTAUpdateReboot(0x1007);

        companion object {
            fun fromHex(hex: Int): NotifyReason? {
                return values().firstOrNull { it.hex == hex }
            }
        }
    }

}
