/*
 * Stores serializable male and female weekly treatment values and turns the set chosen by gender
 * into the WeeklyTreatments model, passing mean and deviation through unchanged.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.WeeklyTreatments
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.Serializable

@Serializable
data class WeeklyTreatmentsEntity(
    val male: WeeklyTreatmentValuesEntity,
    val female: WeeklyTreatmentValuesEntity
) {
    /**
     * Maps the values without checking them, so they keep whatever range the serialized data held.
     */
    fun forGender(gender: Gender): WeeklyTreatments {
        // Every gender other than MALE uses the female values
        val value = when (gender) {
            Gender.MALE -> male
            else -> female
        }
        return WeeklyTreatments(
            value.mean,
            value.deviation
        )
    }
}
