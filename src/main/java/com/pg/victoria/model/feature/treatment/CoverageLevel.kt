/*
 * Ranks coverage values into named levels, each with a minimum threshold.
 */
package com.pg.victoria.model.feature.treatment

enum class CoverageLevel(val threshold: Int) {
    LOW(0),
    ACCEPTABLE(20),
    GOOD(40),
    GREAT(60),
    EXCELLENT(80),
    EXPERT(90);

    companion object {
        /**
         * Checks thresholds from highest down, so 65 gives GREAT, and anything under 40 gives
         * null.
         */
        fun getCoverageLevel(coverage: Int) =
            when {
                coverage >= EXCELLENT.threshold -> EXCELLENT
                coverage >= GREAT.threshold -> GREAT
                coverage >= GOOD.threshold -> GOOD
                else -> null
            }
    }
}
