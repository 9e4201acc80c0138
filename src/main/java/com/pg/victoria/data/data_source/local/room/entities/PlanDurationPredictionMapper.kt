/*
 * Converts between the PlanDurationPrediction model and its serializable DTO: the model's duration
 * range is split into durationMin and durationMax, and rebuilt as an inclusive range on the way
 * back.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.user_settings.PlanDurationPrediction

/**
 * Both bounds pass through toInt, so the DTO stores only whole numbers whatever the range's
 * element type.
 */
fun PlanDurationPrediction.toDto(): PlanDurationPredictionDto {
    return PlanDurationPredictionDto(
        sessionId = sessionId,
        date = date,
        duration = duration,
        durationMin = durationRange.start.toInt(),
        durationMax = durationRange.endInclusive.toInt()
    )
}

/**
 * Rebuilds an inclusive IntRange: durationMin 10 and durationMax 30 give 10..30; if durationMin
 * exceeds durationMax the range is empty.
 */
fun PlanDurationPredictionDto.toModel(): PlanDurationPrediction {
    return PlanDurationPrediction(
        sessionId = sessionId,
        date = date,
        duration = duration,
        durationRange = durationMin .. durationMax
    )
}
