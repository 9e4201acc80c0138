package com.pg.victoria.model.feature.treatment

enum class TreatmentPhase {
    MAINTENANCE {
        override fun getDefaultSessionTimeGap() = 28

        override fun getMinimumSessionTimeGap() = 21
    },
    STARTUP {
        override fun getDefaultSessionTimeGap() = 7

        override fun getMinimumSessionTimeGap() = 5
    },
    ARCHIVED {
        // Adding any positive day count to Int.MAX_VALUE overflows Int.
        override fun getDefaultSessionTimeGap() = Int.MAX_VALUE

        override fun getMinimumSessionTimeGap() = Int.MAX_VALUE
    };

    abstract fun getDefaultSessionTimeGap(): Int
    abstract fun getMinimumSessionTimeGap(): Int

    companion object {
        /**
         * Matches enum names exactly; an unknown value throws NoSuchElementException.
         */
        fun findByRawValue(value: String) =
            TreatmentPhase.values().first { it.name == value }
    }
}
