/*
 * Serializable per-head entry that stores separate male and female times and keeps only one of
 * them when converted for a given gender.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.TreatmentTimes
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.Serializable

@Serializable
data class TreatmentTimesEntity(
    val head: HeadEntity,
    val male: Int,
    val female: Int
){
    fun toModel(gender: Gender): TreatmentTimes{
        return TreatmentTimes(
            head = head.toModel(),
            time = when(gender){
                // Only MALE takes the male value; any other Gender falls to else, so male=10,
                // female=12 yields 12 for every non-male gender.
                Gender.MALE -> male
                else -> female
            }
        )
    }
}
