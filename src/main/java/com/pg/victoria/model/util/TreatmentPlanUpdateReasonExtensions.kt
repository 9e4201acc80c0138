/*
 * Sorts update reasons into negative and positive. Null and any unlisted reason count as neither.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason

fun TreatmentPlanUpdateReason?.isNegative(): Boolean =
    this == TreatmentPlanUpdateReason.Extended || this == TreatmentPlanUpdateReason.SwitchedToWeekly

/**
 * SwitchedToMonthly is matched by type.
 */
fun TreatmentPlanUpdateReason?.isPositive(): Boolean =
    this == TreatmentPlanUpdateReason.Reduced || this is TreatmentPlanUpdateReason.SwitchedToMonthly
