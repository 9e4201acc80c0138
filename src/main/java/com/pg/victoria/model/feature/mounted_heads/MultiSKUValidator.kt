/*
 * Accepts a code only when it is entirely hexadecimal digits, at least four characters long, and
 * even in length.
 */
package com.pg.victoria.model.feature.mounted_heads

object MultiSKUValidator {
    const val MAX_LENGTH = 14
    private val regexSKU = "^([\\dA-Fa-f]{${MIN_LENGTH},${MAX_LENGTH}})+$".toRegex()
    private const val MIN_LENGTH = 4

    fun isMultiSKUCodeValid(skuCode: String): Boolean = regexSKU.matches(skuCode) && skuCode.length % 2 == 0
}
