/*
 * Maps treatment strength levels to byte-sized hex codes and to the selected treatment mode, with
 * NOT_SET as the fallback.
 */
package com.pg.victoria.model.feature.treatment

import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected

/**
 * Energy Level
 *
 * Defines how strong treatment will be.
 */
enum class EnergyLevel(val hex: Int) {
    NORMAL(0x00),
    SENSITIVE(0x01),
    EXTRA_SENSITIVE(0x02),
    NOT_SET(0xFF);

    fun toTreatmentMode() =
        when (this) {
            NORMAL -> TreatmentModeSelected.STANDARD
            SENSITIVE -> TreatmentModeSelected.GENTLE
            EXTRA_SENSITIVE -> TreatmentModeSelected.MAINTENANCE
            NOT_SET -> TreatmentModeSelected.NO_TREATMENT
        }

    companion object {
        /**
         * Lookup table keyed by code and built once from all entries, so an unknown code such as
         * 0x05 yields NOT_SET.
         */
        private val types: Map<Int, EnergyLevel> = entries.associateBy(EnergyLevel::hex)
        fun findByValue(value: Int) = types[value] ?: NOT_SET
        val defaultValue get() = EXTRA_SENSITIVE
        val valuesExceptNotSet get() = entries.filter { it != NOT_SET }
    }
}
