/*
 * Serializable treatment method read from lowercase wire names and turned into the domain
 * TreatmentMethod by matching constant names.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TreatmentMethodEntity {
    @SerialName("stamping") STAMPING,
    @SerialName("gliding") GLIDING;

    fun toModel(): TreatmentMethod{
        // Renaming a constant here or in TreatmentMethod makes valueOf throw at conversion time.
        return TreatmentMethod.valueOf(name)
    }
}
