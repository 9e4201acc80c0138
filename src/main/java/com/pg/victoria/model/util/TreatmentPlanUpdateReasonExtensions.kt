package com.pg.victoria.model.util

import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason

val TreatmentPlanUpdateReason?.isNegative : Boolean
    get() = this == TreatmentPlanUpdateReason.Extended || this == TreatmentPlanUpdateReason.SwitchedToWeekly

val TreatmentPlanUpdateReason?.isPositive : Boolean
    get() = this == TreatmentPlanUpdateReason.Reduced || this is TreatmentPlanUpdateReason.SwitchedToMonthly
