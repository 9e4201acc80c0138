/*
 * Maps a CoverageLevel to its label string resource; only GOOD, GREAT and EXCELLENT have one, and
 * any other value throws IllegalArgumentException naming it.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.CoverageLevel

@StringRes
fun CoverageLevel.toLabelRes(): Int {
    return when (this) {
        CoverageLevel.GOOD -> R.string.coverage_level_good
        CoverageLevel.GREAT -> R.string.coverage_level_great
        CoverageLevel.EXCELLENT -> R.string.coverage_level_excellent
        else -> throw IllegalArgumentException("Coverage called ${this.name} has not defined name yet.")
    }
}
