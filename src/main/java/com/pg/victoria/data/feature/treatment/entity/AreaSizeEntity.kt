/*
 * Holds a serializable per-gender integer area size and returns one of the two values for a given
 * gender.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.Serializable

@Serializable
data class AreaSizeEntity(
    val female: Int,
    val male: Int,
) {
    fun getForGender(gender: Gender): Int {
        return when (gender) {
            // Only MALE reads male; every other Gender value reads female.
            Gender.MALE -> male
            else -> female
        }
    }
}
