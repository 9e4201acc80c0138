/*
 * Wraps a raw push-notification payload and gives it value semantics: equality, hashing and
 * printing all use the bytes' content, not the array's identity.
 */
package com.pg.victoria.ble.victoria.bluetooth

class BlePushNotification(
    val payload: ByteArray
) {
    fun samePayloadAs(blePushNotification: BlePushNotification): Boolean {
        return payload.contentEquals(blePushNotification.payload)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is BlePushNotification -> this.samePayloadAs(other)
            else -> false
        }
    }

    /**
     * The content-based hash matches equals, so equal payloads land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return payload.contentHashCode()
    }

    override fun toString(): String {
        return "BLEPushNotification(byteArray=${payload.contentToString()})"
    }
}
