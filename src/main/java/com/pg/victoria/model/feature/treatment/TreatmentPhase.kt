/*
 * Lists the treatment phases, each fixing a default and a minimum gap between sessions. Parses a
 * phase from its exact constant name.
 */
package com.pg.victoria.model.feature.treatment

enum class TreatmentPhase {
    MAINTENANCE {
        override val defaultSessionTimeGap = 28

        override val minimumSessionTimeGap = 21
    },
    STARTUP {
        override val defaultSessionTimeGap = 7

        override val minimumSessionTimeGap = 5
    },
    ARCHIVED {
        // ARCHIVED sets both gaps to Int.MAX_VALUE, so no real day count reaches them.
        override val defaultSessionTimeGap = Int.MAX_VALUE

        override val minimumSessionTimeGap = Int.MAX_VALUE
    };

    abstract val defaultSessionTimeGap: Int
    abstract val minimumSessionTimeGap: Int

    companion object {
        /**
         * The name match is case-sensitive, and an unknown string makes first throw
         * NoSuchElementException.
         */
        fun findByRawValue(value: String) =
            TreatmentPhase.values().first { it.name == value }
    }
}
