/*
 * Maps the user's chosen mode to an EnergyLevel.
 */
package com.pg.victoria.model.feature.user_settings

import com.pg.victoria.model.feature.treatment.EnergyLevel

enum class TreatmentModeSelected {
    GENTLE,
    MAINTENANCE,
    STANDARD,
    NO_TREATMENT;

    /**
     * Exhaustive when, so a new constant must be mapped here; note GENTLE gives SENSITIVE and
     * MAINTENANCE gives EXTRA_SENSITIVE.
     */
    fun toEnergyLevel() = when (this) {
        GENTLE -> EnergyLevel.SENSITIVE
        MAINTENANCE -> EnergyLevel.EXTRA_SENSITIVE
        STANDARD -> EnergyLevel.NORMAL
        NO_TREATMENT -> EnergyLevel.NOT_SET
    }
}
