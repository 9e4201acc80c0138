/*
 * Sorts plans ascending by treatment plan status, then by count of DONE sessions, then by the
 * value com.sydalio.android.c.c gives for the body part's area resource id. Each key only breaks
 * ties in the one before, and sortedWith returns a new list, leaving the receiver untouched.
 */
package com.pg.victoria.common.extensions.model

import android.content.Context
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus

fun List<FullTreatmentPlan>.sortFullTreatmentPlans(context: Context): List<FullTreatmentPlan> {

    val statusSorter =
        compareBy<FullTreatmentPlan> { it.treatmentPlan.treatmentPlanStatus }

    val doneSorter = statusSorter.thenBy { plan ->
        plan.sessions.filter { it.sessionStatus == SessionStatus.DONE }.size
    }

    //this way it should use sydalio translation
    val areaSorter = doneSorter.thenBy { com.sydalio.android.c.c(context, it.treatmentPlan.bodyPart.getTreatmentAreaResId()) }

    return sortedWith(areaSorter)
}
