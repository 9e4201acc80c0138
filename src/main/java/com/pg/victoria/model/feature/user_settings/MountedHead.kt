/*
 * Maps a hex string to a head type by the range its parsed number falls in; unparsable or
 * out-of-range input gives UNKNOWN.
 */
package com.pg.victoria.model.feature.user_settings

import com.pg.victoria.model.util.removeHexPrefix

enum class MountedHead {
    NO_HEAD,
    STANDARD_HEAD,
    PRECISION_HEAD,
    LARGE_HEAD,
    UNKNOWN;

    companion object {
        fun findByValue(hex: String): MountedHead {
            return runCatching { hex.removeHexPrefix().toInt(radix = 16) }.getOrNull()?.let {
                findByDecimal(it)
            } ?: run {
                UNKNOWN
            }
        }

        /**
         * The gaps at 32, 64 and 96 and above map to UNKNOWN; for example, hex 21 is 33, which is
         * PRECISION_HEAD.
         */
        private fun findByDecimal(decimal: Int): MountedHead = when (decimal) {
            0 -> NO_HEAD
            in 1..31 -> STANDARD_HEAD
            in 33..63 -> PRECISION_HEAD
            in 65..95 -> LARGE_HEAD
            else -> UNKNOWN
        }
    }
}
