/*
 * Decodes lowercase head names such as "wide" and converts them to HeadType by matching constant
 * names; valueOf throws if HeadType lacks that name.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.HeadType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HeadEntity {
    @SerialName("precision")
    PRECISION,

    @SerialName("normal")
    NORMAL,

    @SerialName("wide")
    WIDE;

    fun toModel(): HeadType {
        return HeadType.valueOf(name)
    }
}
