/*
 * Defines three treatment head kinds, each with a default hex code. Resolves a hex string to a
 * kind through a MountedHead lookup.
 */
package com.pg.victoria.model.feature.treatment

import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.util.toHead

enum class HeadType(val defaultHex: String) {
    NORMAL("0x01"),
    PRECISION("0x21"),
    WIDE("0x41");

    companion object {
        /**
         * The result is nullable, so callers must handle a hex that matches no head.
         */
        fun getHeadTypeFromHex(hex: String): HeadType? =
            MountedHead.findByValue(hex).toHead()

        val defaultValue: HeadType get() = NORMAL
    }
}
