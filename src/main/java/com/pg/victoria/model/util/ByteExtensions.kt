package com.pg.victoria.model.util

fun Byte.toUnsignedInt(): Int = toInt() and 0xFF

fun Byte.getHexString(): String = String.format("0x%02X", this)

// Utility function to convert a byte array to an int
fun ByteArray.toInt(): Int {
    var result = 0
    for (i in this.indices) {
        // Little-endian: byte i lands at bits 8*i, so [0x01, 0x02] gives 0x0201.
        result = result or (this[i].toUnsignedInt() shl (8 * i))
    }
    return result
}
