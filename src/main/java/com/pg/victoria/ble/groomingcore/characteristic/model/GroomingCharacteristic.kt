/*
 * Sealed parent of the characteristic models, with a helper that expands a four-character short id
 * into a full UUID.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import android.os.Parcelable
import java.util.UUID

sealed class GroomingCharacteristic : Parcelable {

    companion object {

        fun uuidFromShortId(uuid: String): UUID = UUID.fromString(getFullUuidWithId(uuid))

        private fun getFullUuidWithId(uuid: String): String {
            // Each XXXX is replaced by the short id, so "3C03" yields "A0F03C03-5047-…"; a non-hex
            // id makes UUID.fromString throw IllegalArgumentException.
            return UUID_PATTERN
                .replace(SUBSTITUTE_STRING, uuid)
        }

        private const val SUBSTITUTE_STRING = "XXXX"
        private const val UUID_PATTERN = "A0F0$SUBSTITUTE_STRING-5047-4D53-8208-4F72616C2D42"
    }
}
