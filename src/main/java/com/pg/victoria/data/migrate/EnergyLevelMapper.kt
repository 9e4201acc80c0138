/*
 * Turns a stored string into an EnergyLevel, accepting either an EnergyLevel name or a
 * TreatmentModeSelected name.
 */
package com.pg.victoria.data.migrate

import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected

object EnergyLevelMapper {

    fun parseEnergyLevel(value: String): EnergyLevel {
        val stringListFromEnergyLevelEnum: List<String> = EnergyLevel.values().map { it.toString() }
        // A name matching neither enum makes TreatmentModeSelected.valueOf throw
        // IllegalArgumentException.
        return if (stringListFromEnergyLevelEnum.contains(value)) {
            EnergyLevel.valueOf(value)
        } else {
            TreatmentModeSelected.valueOf(value).toEnergyLevel()
        }
    }
}
