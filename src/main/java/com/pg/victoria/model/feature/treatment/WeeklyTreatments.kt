package com.pg.victoria.model.feature.treatment

/**
 * Recommended number of weekly treatments, as mean and deviation.
 */
data class WeeklyTreatments(
    val mean: Int,
    val deviation: Int
)
