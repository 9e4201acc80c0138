/*
 * Serializable pair of integer bias and scale values that toModel copies field for field into the
 * domain ScaleBias.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.ScaleBias
import kotlinx.serialization.Serializable

@Serializable
data class ScaleBiasEntity(
    val bias: Int,
    val scale: Int
){
    fun toModel(): ScaleBias{
        return ScaleBias(
            bias = bias,
            scale = scale
        )
    }
}
