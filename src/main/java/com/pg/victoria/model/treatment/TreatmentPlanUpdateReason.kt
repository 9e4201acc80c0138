/*
 * Closed, serializable set of reasons a treatment plan changed; only the monthly switch carries
 * data, namely the weekly exit criterion behind it.
 */
package com.pg.victoria.model.treatment

import kotlinx.serialization.Serializable

@Serializable
sealed class TreatmentPlanUpdateReason {
    @Serializable
    object SwitchedToWeekly : TreatmentPlanUpdateReason()
    @Serializable
    object Extended : TreatmentPlanUpdateReason()
    @Serializable
    object Reduced : TreatmentPlanUpdateReason()
    @Serializable
    class SwitchedToMonthly(val exitCriteria: TreatmentPlanWeeklyExitCriteria) : TreatmentPlanUpdateReason()
}
