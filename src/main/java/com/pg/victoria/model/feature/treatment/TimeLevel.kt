/*
 * Sorts a time ratio into three levels.
 */
package com.pg.victoria.model.feature.treatment

enum class TimeLevel {
    LOW,
    OK,
    HIGH;

    companion object {
        /**
         * Both bounds are strict: exactly 1.6 gives OK, and exactly 1.0 gives LOW.
         */
        fun getTimeLevel(timePercentage: Float) = when {
            timePercentage > 1.6f -> HIGH
            timePercentage > 1.0f -> OK
            else -> LOW
        }
    }
}
