/*
 * Holds the per-gender icon set types read from serialized data and returns the model type for a
 * given gender, converting only the side that gender selects.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.Serializable

@Serializable
data class HairDensityIconSetEntity(
    val male: HairDensityIconSetTypeEntity,
    val female: HairDensityIconSetTypeEntity,
) {
    fun getTypeForGender(gender: Gender): HairDensityIconSetType {
        return when (gender) {
            // Every non-MALE gender uses female.
            Gender.MALE -> male.toModel()
            else -> female.toModel()
        }
    }
}
