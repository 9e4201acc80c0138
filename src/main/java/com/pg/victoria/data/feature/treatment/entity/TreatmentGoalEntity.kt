/*
 * Serializable treatment goal read from snake_case wire names; toModel finds the domain
 * TreatmentGoal with the same constant name.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TreatmentGoalEntity {
    @SerialName("efficient_results") EFFICIENT_RESULTS,
    @SerialName("skin_comfort_and_results") SKIN_COMFORT_AND_RESULTS,
    @SerialName("skin_comfort") SKIN_COMFORT;

    fun toModel(): TreatmentGoal{
        // valueOf throws IllegalArgumentException if TreatmentGoal lacks a constant with this
        // exact name, so both enums must keep matching names.
        return TreatmentGoal.valueOf(name)
    }
}
