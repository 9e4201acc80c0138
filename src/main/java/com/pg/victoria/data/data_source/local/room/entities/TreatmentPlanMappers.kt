/*
 * Converts treatment plans between the domain model and the local entity, copying fields one to
 * one.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan

/**
 * treatmentPlanStatus and treatmentGoal map to status and goal. A null prediction stays null;
 * otherwise it becomes a DTO.
 */
fun TreatmentPlan.toEntity(): TreatmentPlanEntity {
    return TreatmentPlanEntity(
        planId = planId,
        bodyPart = bodyPart,
        status = treatmentPlanStatus,
        goal = treatmentGoal,
        initialHairDensity = initialHairDensity,
        initialHairColor = initialHairColor,
        reminderSettings = reminderSettings,
        lastPrediction = lastPrediction?.toDto()
    )
}

/**
 * Reverses toEntity, turning the stored prediction DTO back into a model when one is present.
 */
fun TreatmentPlanEntity.toDomain(): TreatmentPlan {
    return TreatmentPlan(
        planId = planId,
        bodyPart = bodyPart,
        treatmentPlanStatus = status,
        treatmentGoal = goal,
        initialHairDensity = initialHairDensity,
        initialHairColor = initialHairColor,
        reminderSettings = reminderSettings,
        lastPrediction = lastPrediction?.toModel()
    )
}
