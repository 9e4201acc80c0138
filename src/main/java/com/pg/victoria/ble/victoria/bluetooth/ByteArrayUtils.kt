/*
 * Builds an Int least-significant byte first: [0x01, 0x02] gives 513.
 */
package com.pg.victoria.ble.victoria.bluetooth

fun ByteArray.toLittleEndianInt(): Int {
    var result = 0
    for (i in indices) {
        result = result or ((this[i].toInt() and 0xFF) shl (8 * i))
    }
    return result
}
