/*
 * Maps three TreatmentGoal values to title and description string IDs and to image drawable IDs.
 * Each function throws IllegalArgumentException for any other value, so callers must pass only
 * those three.
 */
package com.pg.victoria.common.extensions.model

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

/**
 * Because of the else branch, a new TreatmentGoal compiles without updating these mappings and
 * fails only when one of them is called.
 */
fun TreatmentGoal.getTitleRes() = when (this) {
    TreatmentGoal.EFFICIENT_RESULTS -> R.string.treatment_goal_smooth
    TreatmentGoal.SKIN_COMFORT_AND_RESULTS -> R.string.treatment_goal_level
    TreatmentGoal.SKIN_COMFORT -> R.string.treatment_goal_comfort
    else -> throw IllegalArgumentException("Invalid TreatmentGoal TitleStringRes")
}

fun TreatmentGoal.getDescriptionRes() = when (this) {
    TreatmentGoal.EFFICIENT_RESULTS -> R.string.treatment_goal_smooth_description
    TreatmentGoal.SKIN_COMFORT_AND_RESULTS -> R.string.treatment_goal_level_description
    TreatmentGoal.SKIN_COMFORT -> R.string.treatment_goal_comfort_description
    else -> throw IllegalArgumentException("Invalid TreatmentGoal DescriptionStringRes")
}

fun TreatmentGoal.getImageRes() = when (this) {
    TreatmentGoal.EFFICIENT_RESULTS -> R.drawable.ic_mode_normal
    TreatmentGoal.SKIN_COMFORT_AND_RESULTS -> R.drawable.ic_mode_sensitive
    TreatmentGoal.SKIN_COMFORT -> R.drawable.ic_mode_extra_sensitive
    else -> throw IllegalArgumentException("Invalid TreatmentGoal ImageRes")
}
