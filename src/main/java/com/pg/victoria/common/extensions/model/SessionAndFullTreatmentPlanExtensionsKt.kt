/*
 * Sorts session and plan pairs ascending by session start time, then plan status ordinal, then
 * non-Done sessions before Done ones, then by what com.sydalio.android.c.c returns for the area
 * resource; later keys only break ties.
 */
package com.pg.victoria.common.extensions.model

import android.content.Context
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatusInfo
import kotlin.Pair

fun List<Pair<SessionData, FullTreatmentPlan>>.sortByRules(context: Context): List<Pair<SessionData, FullTreatmentPlan>> =
    sortedWith(
        compareBy<Pair<SessionData, FullTreatmentPlan>>(
            { it.first.sessionStartTime },
            { it.second.treatmentPlan.treatmentPlanStatus.ordinal },
            { if (it.first.statusInfo() == SessionStatusInfo.Done) 1 else 0 },
            { com.sydalio.android.c.c(context, it.second.treatmentPlan.bodyPart.getTreatmentAreaResId()) }
        )
    )
