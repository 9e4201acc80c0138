package com.pg.victoria.ble.victoria.bluetooth

class BlePushNotification(
    val byteArray: ByteArray
) {
    fun samePayloadAs(blePushNotification: BlePushNotification): Boolean {
        return byteArray.contentEquals(blePushNotification.byteArray)
    }

    /**
     * Equality and hash use the array contents, so identical payloads compare equal and work as
     * map keys.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is BlePushNotification -> this.samePayloadAs(other)
            else -> false
        }
    }

    override fun hashCode(): Int {
        return byteArray.contentHashCode()
    }

    override fun toString(): String {
        return "BLEPushNotification(byteArray=${byteArray.contentToString()})"
    }
}
