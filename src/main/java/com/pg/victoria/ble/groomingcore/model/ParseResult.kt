/*
 * Maps a single status byte to a fixed set of parse outcomes.
 */
package com.pg.victoria.ble.groomingcore.model

sealed class ParseResult {
    object Valid : ParseResult()
    object Invalid : ParseResult()
    object Empty : ParseResult()
    object Partial: ParseResult()
    internal data class Error(internal val byte: Byte) : ParseResult()

    companion object {
        /**
         * Codes 0 to 3 map to the singleton states. Any other byte, such as 0x7F, becomes an Error
         * carrying that byte.
         */
        internal fun fromCode(byte: Byte): ParseResult =
            when (byte) {
                (0x0).toByte() -> Partial
                (0x1).toByte() -> Valid
                (0x2).toByte() -> Empty
                (0x3).toByte() -> Invalid
                else -> Error(byte)
            }
    }
}
