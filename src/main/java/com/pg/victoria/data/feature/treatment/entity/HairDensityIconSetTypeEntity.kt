/*
 * Decodes icon set types serialized as lowercase a or b and converts them to
 * HairDensityIconSetType by constant name.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HairDensityIconSetTypeEntity {
    @SerialName("a")
    A,
    @SerialName("b")
    B;

    fun toModel(): HairDensityIconSetType {
        return HairDensityIconSetType.valueOf(name)
    }
}
