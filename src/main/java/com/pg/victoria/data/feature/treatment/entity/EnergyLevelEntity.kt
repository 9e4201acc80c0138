/*
 * Decodes snake_case energy level names into enum constants and converts each one to EnergyLevel
 * by constant name.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.EnergyLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EnergyLevelEntity {
    @SerialName("normal")
    NORMAL,
    @SerialName("sensitive")
    SENSITIVE,
    @SerialName("extra_sensitive")
    EXTRA_SENSITIVE;
    /**
     * valueOf throws IllegalArgumentException if EnergyLevel has no constant with the same name.
     */
    fun toModel(): EnergyLevel {
        return EnergyLevel.valueOf(name)
    }
}
