/*
 * Maps a user's five-step evaluation rating to the feedback text and smiley icons shown for it.
 * The three text mappers each serve one evaluation type, and getEvaluationTextRes picks among them
 * by type; the icon mappers stand alone. When a value has no entry, each mapper throws
 * IllegalArgumentException instead of returning a default.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationType

@StringRes
fun UserEvaluationRange?.getComfortLevelTextRes() = when (this) {
    UserEvaluationRange.VERY_BAD -> R.string.treatment_feedback_comfort_level_1
    UserEvaluationRange.BAD -> R.string.treatment_feedback_comfort_level_2
    UserEvaluationRange.AVERAGE -> R.string.treatment_feedback_comfort_level_3
    UserEvaluationRange.GOOD -> R.string.treatment_feedback_comfort_level_4
    UserEvaluationRange.VERY_GOOD -> R.string.treatment_feedback_comfort_level_5
    else -> throw IllegalArgumentException("No value to map to string.")
}

@DrawableRes
fun UserEvaluationRange.getSmileyIconRes() = when (this) {
    UserEvaluationRange.VERY_BAD -> R.drawable.ic_smileys_1
    UserEvaluationRange.BAD -> R.drawable.ic_smileys_2
    UserEvaluationRange.AVERAGE -> R.drawable.ic_smileys_3
    UserEvaluationRange.GOOD -> R.drawable.ic_smileys_4
    UserEvaluationRange.VERY_GOOD -> R.drawable.ic_smileys_5
    else -> throw IllegalArgumentException("No value to map to drawable resource.")
}

@DrawableRes
fun UserEvaluationRange.getSmileyCircleIconRes() = when (this) {
    UserEvaluationRange.VERY_BAD -> R.drawable.ic_smileys_circle_nb_1
    UserEvaluationRange.BAD -> R.drawable.ic_smileys_circle_nb_2
    UserEvaluationRange.AVERAGE -> R.drawable.ic_smileys_circle_nb_3
    UserEvaluationRange.GOOD -> R.drawable.ic_smileys_circle_nb_4
    UserEvaluationRange.VERY_GOOD -> R.drawable.ic_smileys_circle_nb_5
    else -> throw IllegalArgumentException("No value to map to drawable resource.")
}

@StringRes
fun UserEvaluationRange?.getResultsTextRes() = when (this) {
    UserEvaluationRange.VERY_BAD -> R.string.treatment_feedback_results_level_1
    UserEvaluationRange.BAD -> R.string.treatment_feedback_results_level_2
    UserEvaluationRange.AVERAGE -> R.string.treatment_feedback_results_level_3
    UserEvaluationRange.GOOD -> R.string.treatment_feedback_results_level_4
    UserEvaluationRange.VERY_GOOD -> R.string.treatment_feedback_results_level_5
    else -> throw IllegalArgumentException("No value to map to string.")
}

@StringRes
fun UserEvaluationRange?.getHandlingTextRes() = when (this) {
    UserEvaluationRange.VERY_BAD -> R.string.treatment_feedback_handling_level_1
    UserEvaluationRange.BAD -> R.string.treatment_feedback_handling_level_2
    UserEvaluationRange.AVERAGE -> R.string.treatment_feedback_handling_level_3
    UserEvaluationRange.GOOD -> R.string.treatment_feedback_handling_level_4
    UserEvaluationRange.VERY_GOOD -> R.string.treatment_feedback_handling_level_5
    else -> throw IllegalArgumentException("No value to map to string.")
}

@StringRes
fun UserEvaluationRange.getEvaluationTextRes(type: UserEvaluationType) = when (type) {
    UserEvaluationType.SKIN_COMFORT -> getComfortLevelTextRes()
    UserEvaluationType.HANDLING -> getHandlingTextRes()
    UserEvaluationType.HAIR_REMOVAL -> getResultsTextRes()
}
