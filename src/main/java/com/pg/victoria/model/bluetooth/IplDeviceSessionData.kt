/*
 * Decodes an IPL session status packet at fixed offsets: byte 0 is the operation state, bytes 1–16
 * the session UUID, byte 17 the mounted head, byte 18 the energy level, bytes 19–20 the skin tone
 * and bytes 21–22 the flash count. A missing byte 0 or 18 falls back to 0xff. A bad head byte
 * gives NO_HEAD with a null type, and a short array gives zero flashes. An array too short for the
 * UUID or skin tone throws.
 */
package com.pg.victoria.model.bluetooth

import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.util.getHexString
import com.pg.victoria.model.util.toHead
import com.pg.victoria.model.util.toInt

import java.nio.ByteBuffer
import java.util.UUID

class IplDeviceSessionData (bytes: ByteArray) {

    val iplDeviceOperationState: IplDeviceOperationState
    val energyLevel: EnergyLevel
    val headPair : Pair<HeadType?, MountedHead>
    val skinTone : Int
    val sessionNoFlashes: Int;
    val sessionId: UUID

    init {
        // Operation state byte is read as an unsigned value (0..255)
        iplDeviceOperationState = IplDeviceOperationState.findByValue(bytes.getOrNull(0)?.toInt()?.and(0xff) ?: 0xff)
        // Unlike byte 0, this byte is not masked, so values above 0x7F reach findByValue as
        // negatives.
        energyLevel = EnergyLevel.findByValue (bytes.getOrNull(18)?.toInt() ?:0xff)

        headPair = getMountedHead(bytes)
        skinTone = getSkinToneInt(bytes)
        sessionNoFlashes = getSessionNoFlashes(bytes)

        sessionId = getSessionId(bytes)
    }

    fun isSessionRunning() : Boolean {
        return iplDeviceOperationState == IplDeviceOperationState.SESSION_RUNNING
    }

    private fun getMountedHead(bytes: ByteArray) : Pair<HeadType?, MountedHead>{
        return try {
            val mountedHead = MountedHead.findByValue(bytes[17].getHexString())
            Pair (mountedHead.toHead(), mountedHead).also { println("Mounted head: ${it.second} and type: ${it.first}") }
        } catch (e: Exception) {
            Pair (null, MountedHead.NO_HEAD)
        }

    }

    private fun getSkinToneInt(bytes: ByteArray) : Int {
        return byteArrayOf(bytes[19], bytes[20]).toInt()
    }

    private fun getSessionId(bytes: ByteArray) : UUID {
        // ByteBuffer reads big-endian, so bytes 1–8 form the most significant half of the UUID.
        val byteBuffer = ByteBuffer.wrap(bytes.copyOfRange(1, 17))
        return UUID(byteBuffer.long, byteBuffer.long)
    }

    private fun getSessionNoFlashes(bytes: ByteArray) : Int {
        return try {
            byteArrayOf(bytes[21], bytes[22]).toInt()
        } catch (_: ArrayIndexOutOfBoundsException) {
            0
        }
    }
}
