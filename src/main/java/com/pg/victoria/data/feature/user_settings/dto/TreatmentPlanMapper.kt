/*
 * Maps a treatment plan between the model and its DTO, storing enums by name and hair traits by
 * value, and hands reminders and the last prediction to their own mappers. Reading back returns
 * null when the plan itself cannot be rebuilt, while a reminder that fails alone is dropped from
 * the list.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import timber.log.Timber

fun TreatmentPlan.toDto(): TreatmentPlanDto =
    TreatmentPlanDto(
        planId = this.planId,
        bodyPart = this.bodyPart.name,
        treatmentPlanStatus = this.treatmentPlanStatus.name,
        treatmentGoal = this.treatmentGoal.name,
        initialHairDensity = this.initialHairDensity.value,
        initialHairColor = this.initialHairColor.value,
        reminderSettings = this.reminderSettings?.map {
            it.toDto()
        },
        lastPrediction = this.lastPrediction?.let {
            it.toDto()
        }
    )

fun TreatmentPlanDto.toModel(): TreatmentPlan? {
    return try {
        TreatmentPlan(
            planId = this.planId,
            bodyPart = BodyPart.valueOf(this.bodyPart),
            treatmentPlanStatus = TreatmentPlanStatus.valueOf(this.treatmentPlanStatus),
            treatmentGoal = TreatmentGoal.valueOf(this.treatmentGoal),
            initialHairDensity = HairDensity.findByValue(this.initialHairDensity),
            initialHairColor = HairColor.findByValue(this.initialHairColor),
            reminderSettings = this.reminderSettings?.mapNotNull {
                it.toModel()
            },
            lastPrediction = this.lastPrediction?.let {
                it.toModel()
            }
        )
    } catch (e: Throwable) {
        // Any throwable from the enum lookups or nested mapping ends here, so callers get null for
        // a plan that cannot be read.
        Timber.e(e, "Mapping to treatment plan failed!")
        return null
    }
}
