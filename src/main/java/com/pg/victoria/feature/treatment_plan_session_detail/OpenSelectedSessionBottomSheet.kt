/*
 * Handles a session selection by loading that session's full plan and passing both to
 * openBottomSheetForSession.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlanUseCase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan

internal suspend fun SessionDetailViewModel.openBottomSheetForSelectedSession(
    event: SessionDetailEvent.SessionSelectedEvent,
) {
    // If the session has no planId, or the plan lookup returns null, the function returns quietly
    // and no sheet opens.
    val planId = event.session.planId ?: return
    val plan = getFullTreatmentPlanByPlanIdUseCase.execute(GetFullTreatmentPlanUseCase.Params(planId)) ?: return
    openBottomSheetForSession(event.session, plan)
}
