/*
 * Holds a treatment plan's fields in the form kept in local storage.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import java.util.UUID

/**
 * Not a table itself: TreatmentPlanSyncEntity embeds it. reminderSettings and lastPrediction may
 * be null, and the prediction is kept as its DTO rather than as the domain model.
 */
data class TreatmentPlanEntity(
    val planId: UUID,
    val bodyPart: BodyPart,
    val status: TreatmentPlanStatus,
    val goal: TreatmentGoal,
    val initialHairDensity: HairDensity,
    val initialHairColor: HairColor,
    val reminderSettings: List<TreatmentPlanNotification>?,
    val lastPrediction: PlanDurationPredictionDto?,
)
