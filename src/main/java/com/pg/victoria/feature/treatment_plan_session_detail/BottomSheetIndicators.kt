/*
 * Computes the per-day status indicators for the session bottom sheet, keyed by Long, by passing
 * only the session half of the pair to getSessionIndicators.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus

internal suspend fun SessionDetailViewModel.deferredIndicators(
    sessionAndFullTreatment: Pair<SessionData, FullTreatmentPlan>,
): Map<Long, List<TreatmentPlanStatus>> = getSessionIndicators(
    sessionAndFullTreatment.first
)
