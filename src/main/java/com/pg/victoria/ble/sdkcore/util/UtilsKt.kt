/*
 * Small string helpers: random printable-ASCII strings and uppercase two-digit hex formatting of
 * bytes.
 */
@file:JvmName("UtilsKt")

package com.pg.victoria.ble.sdkcore.util

import kotlin.random.Random

fun randomAsciiString(length: Int): String {
    // Printable ASCII characters, space excluded
    val range = ('!'.toInt()..'~'.toInt())
    // The upper bound of nextInt is exclusive, so the +1 lets '~' appear; a length of zero or less
    // gives an empty string.
    return (1..length)
        .map { Random.nextInt(range.first, range.last + 1).toChar() }
        .joinToString("")
}

fun Byte.byteToHex(): String = String.format("%02X", this)

fun ByteArray.toHexString(): String = joinToString(separator = "") { eachByte -> "%02X".format(eachByte) }
