/*
 * Gives the string resource for each treatment phase's title; the when has no else, so every phase
 * must be listed here.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.TreatmentPhase

@StringRes
fun TreatmentPhase.getTitleRes(): Int = when (this) {
    TreatmentPhase.STARTUP -> R.string.treatment_phase_startup
    TreatmentPhase.MAINTENANCE -> R.string.treatment_phase_maintenance
    TreatmentPhase.ARCHIVED -> R.string.treatment_phase_archived
}
