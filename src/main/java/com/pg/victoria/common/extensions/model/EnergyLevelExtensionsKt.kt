/*
 * Maps each EnergyLevel to the icons, strings, rank and next level that treatment and setup
 * screens use. Every function is a when with no else over the four levels, so a new level must be
 * added to each one before the code compiles. NOT_SET is the no-selection case and gets a red
 * warning icon, an empty or not-set string, or rank 0 instead of mode-specific content.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.EnergyLevel

@DrawableRes
fun EnergyLevel.modeIconRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.drawable.ic_mode_normal
        EnergyLevel.SENSITIVE -> R.drawable.ic_mode_sensitive
        EnergyLevel.EXTRA_SENSITIVE -> R.drawable.ic_mode_extra_sensitive
        EnergyLevel.NOT_SET -> R.drawable.ic_warning_red
    }
}

@DrawableRes
fun EnergyLevel.modeDotsIconRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.drawable.ic_mode_normal_dots
        EnergyLevel.SENSITIVE -> R.drawable.ic_mode_sensitive_dots
        EnergyLevel.EXTRA_SENSITIVE -> R.drawable.ic_mode_extra_sensitive_dots
        EnergyLevel.NOT_SET -> R.drawable.ic_warning_red
    }
}

@DrawableRes
fun EnergyLevel.modeNbIconRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.drawable.ic_mode_normal_nb
        EnergyLevel.SENSITIVE -> R.drawable.ic_mode_sensitive_nb
        EnergyLevel.EXTRA_SENSITIVE -> R.drawable.ic_mode_extra_sensitive_nb
        EnergyLevel.NOT_SET -> R.drawable.ic_warning_red
    }
}

@StringRes
fun EnergyLevel.wrongEnergyUseStringRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.string.treatment_wrong_energy_use_standard
        EnergyLevel.SENSITIVE -> R.string.treatment_wrong_energy_use_sensitive
        EnergyLevel.EXTRA_SENSITIVE -> R.string.treatment_wrong_energy_use_extra_sensitive
        // NOT_SET maps to the shared empty string rather than throwing, so callers can bind this
        // result without first checking for an unset level.
        EnergyLevel.NOT_SET -> R.string.common_empty
    }
}

/**
 * Orders levels NORMAL 3 > SENSITIVE 2 > EXTRA_SENSITIVE 1 > NOT_SET 0, the same order
 * nextEnergyLevel steps down through, so comparing ranks tells which of two levels is higher.
 */
@IntRange(from = 0L)
fun EnergyLevel.energyLevelRank(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> 3
        EnergyLevel.SENSITIVE -> 2
        EnergyLevel.EXTRA_SENSITIVE -> 1
        EnergyLevel.NOT_SET -> 0
    }
}

@StringRes
fun EnergyLevel.skinTestStepDescriptionRes() =
    when (this) {
        EnergyLevel.NORMAL -> R.string.skin_test_repeat_step_1_description_standard
        EnergyLevel.SENSITIVE -> R.string.skin_test_repeat_step_1_description_sensitive
        EnergyLevel.EXTRA_SENSITIVE -> R.string.skin_test_repeat_step_1_description_extra_sensitive
        EnergyLevel.NOT_SET -> R.string.common_empty
    }

/**
 * Steps one level down that order: NORMAL to SENSITIVE to EXTRA_SENSITIVE, which maps to itself as
 * the lowest, so repeated calls stop there.
 */
val EnergyLevel.nextEnergyLevel: EnergyLevel
    get() = when (this) {
        EnergyLevel.NORMAL -> EnergyLevel.SENSITIVE
        EnergyLevel.SENSITIVE -> EnergyLevel.EXTRA_SENSITIVE
        EnergyLevel.EXTRA_SENSITIVE -> EnergyLevel.EXTRA_SENSITIVE
        // NOT_SET delegates to the step after EnergyLevel.defaultValue, so this relies on
        // defaultValue being one of the three ranked levels.
        EnergyLevel.NOT_SET -> EnergyLevel.defaultValue.nextEnergyLevel
    }

@StringRes
fun EnergyLevel.energyNameRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.string.energy_normal
        EnergyLevel.SENSITIVE -> R.string.energy_sensitive
        EnergyLevel.EXTRA_SENSITIVE -> R.string.energy_extra_sensitive
        EnergyLevel.NOT_SET -> R.string.energy_not_set
    }
}

/**
 * Unlike energyNameRes, NORMAL is labelled with the mode_standard string here; both functions
 * share energy_not_set for NOT_SET.
 */
@StringRes
fun EnergyLevel.energyModeNameRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.string.energy_mode_standard
        EnergyLevel.SENSITIVE -> R.string.energy_mode_sensitive
        EnergyLevel.EXTRA_SENSITIVE -> R.string.energy_mode_extra_sensitive
        EnergyLevel.NOT_SET -> R.string.energy_not_set
    }
}

@StringRes
fun EnergyLevel.wrongEnergyDescriptionRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.string.energy_setup_card_wrong_energy_description_standard
        EnergyLevel.SENSITIVE -> R.string.energy_setup_card_wrong_energy_description_sensitive
        EnergyLevel.EXTRA_SENSITIVE -> R.string.energy_setup_card_wrong_energy_description_extra_sensitive
        EnergyLevel.NOT_SET -> R.string.common_empty
    }
}

@StringRes
fun EnergyLevel.selectedCardStringRes(): Int {
    return when (this) {
        EnergyLevel.NORMAL -> R.string.energy_setup_card_selected_standard
        EnergyLevel.SENSITIVE -> R.string.energy_setup_card_selected_sensitive
        EnergyLevel.EXTRA_SENSITIVE -> R.string.energy_setup_card_selected_extra_sensitive
        EnergyLevel.NOT_SET -> R.string.common_empty
    }
}
