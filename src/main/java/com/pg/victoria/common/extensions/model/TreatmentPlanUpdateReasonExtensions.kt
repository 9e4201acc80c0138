/*
 * Gives the description string shown when a treatment plan changes, chosen by the reason for the
 * change.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.treatment.TreatmentPlanWeeklyExitCriteria

@StringRes
fun TreatmentPlanUpdateReason.getDescriptionRes(): Int = when (this) {
    TreatmentPlanUpdateReason.Reduced -> R.string.ongoing_treatment_congratulation_description_1
    TreatmentPlanUpdateReason.Extended -> R.string.ongoing_treatment_degradation_description_1
    TreatmentPlanUpdateReason.SwitchedToWeekly -> R.string.ongoing_treatment_degradation_description_2
    is TreatmentPlanUpdateReason.SwitchedToMonthly -> when (this.exitCriteria) {
        TreatmentPlanWeeklyExitCriteria.NO_HAIR -> R.string.ongoing_treatment_congratulation_description_2
        TreatmentPlanWeeklyExitCriteria.SESSION_NUMBER_LIMIT -> R.string.ongoing_treatment_congratulation_description_3
    }
}
