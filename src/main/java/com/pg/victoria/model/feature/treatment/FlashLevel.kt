/*
 * Buckets a coverage fraction into flash levels.
 */
package com.pg.victoria.model.feature.treatment

enum class FlashLevel {
    LOW,
    OK,
    PERFECT,
    HIGH;

    companion object {
        /**
         * Upper bounds are exclusive: 0.4 gives OK, and 1.0 or more gives HIGH.
         */
        fun getFlashLevel(coverage: Float) =
            when {
                coverage < 0.4f -> LOW
                coverage < 0.8f -> OK
                coverage < 1.0f -> PERFECT
                else -> HIGH
            }
    }
}
