/*
 * Immutable snapshot of the two standalone treatment feature flags.
 */
package com.pg.victoria.feature.standalone_treatment.config

data class StandaloneTreatmentConfig(
    val isStandaloneTreatmentVisible: Boolean,
    val isSkipDetectionAllowed: Boolean
)
