/*
 * Converts plan duration predictions between the model and its DTO, splitting the model's closed
 * duration range into separate minimum and maximum fields and rebuilding the range from them when
 * reading back.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.feature.user_settings.PlanDurationPrediction

fun PlanDurationPrediction.toDto(): PlanDurationPredictionDto =
    PlanDurationPredictionDto(
        sessionId = this.sessionId,
        date = this.date,
        duration = this.duration,
        durationMin = this.durationRange.start,
        durationMax = this.durationRange.endInclusive
    )

fun PlanDurationPredictionDto.toModel(): PlanDurationPrediction =
    PlanDurationPrediction(
        sessionId = this.sessionId,
        date = this.date,
        duration = this.duration,
        durationRange = this.durationMin..this.durationMax
    )
