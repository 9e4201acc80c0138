/*
 * Holds serializable per-gender visibility flags and returns the flag for a given gender.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.Serializable

@Serializable
data class CoverageVisibilityEntity(
    val male: Boolean,
    val female: Boolean,
) {
    fun getForGender(gender: Gender): Boolean {
        return when (gender) {
            // Only MALE reads male; every other Gender value reads female.
            Gender.MALE -> male
            else -> female
        }
    }
}
