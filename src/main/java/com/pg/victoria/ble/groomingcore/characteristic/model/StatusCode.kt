/*
 * Turns an integer status into a typed result: 101 becomes SuccessStatusCode, and any other value
 * is wrapped in UnknownStatusCode carrying that value.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class StatusCode(val code: Int) : Parcelable {

    companion object {

        fun fromCode(code: Int): StatusCode {
            return when (code) {
                // For example, fromCode(5) returns UnknownStatusCode(5), whose code is also 5.
                SuccessStatusCode.code -> SuccessStatusCode
                else -> UnknownStatusCode(code)
            }
        }
    }

    @Parcelize
    data class UnknownStatusCode(val unknownCode: Int = -1) : StatusCode(unknownCode) {

        override fun toString(): String = "Unknown(unknownCode=$unknownCode)"
    }

    @Parcelize
    object SuccessStatusCode : StatusCode(101)
}
