package com.pg.victoria.model.feature.treatment

/**
 * Session time of one head.
 */
data class TreatmentTimes(
    val head: HeadType,
    val time: Int
)
