/*
 * String helpers that capitalize the first character, convert hex text to bytes, and add or strip
 * a 0x prefix.
 */
package com.pg.victoria.model.util

fun String.capitalizeFirstChar(): String {
    var result = this
    if (length > 0) {
        result = get(0).toString().uppercase() + substring(1)
    }
    return result
}

fun String.decodeHexToByteArray(): ByteArray {
    check(length % 2 == 0) { "Must have an even length" }
    // Each pair is parsed in base 16 and narrowed to a signed byte, so "ff" becomes -1.
    return chunked(2).asSequence()
        .map { it.toInt(16).toByte() }
        .toList()
        .toByteArray()
}

fun String.removeHexPrefix(): String {
    // Only a lowercase 0x prefix is stripped.
    return this.removePrefix("0x")
}

fun String.getHexString(): String {
    return String.format("0x%s", this)
}
