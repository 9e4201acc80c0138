/*
 * Declares ConfirmEvent, the only event the treatment plan phase switch screen sends.
 */
package com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch

import com.pg.victoria.core.CoreBase

sealed class TreatmentPlanPhaseSwitchEvent : CoreBase {
    object ConfirmEvent : TreatmentPlanPhaseSwitchEvent()
}
