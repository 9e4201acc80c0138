/*
 * A state reducer that fills the skipped-sessions reschedule confirmation content from the
 * session, plan and skip detection given at construction. ClearConfirmDialog sets that same field
 * back to null.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State.ConfirmRescheduleDialogWithSkippedSessionsContent
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.session_data.SessionData

internal class ConfirmRescheduleDialogUpdate(
    private val originalSession: SessionData,
    private val fullTreatmentPlan: FullTreatmentPlan,
    private val skipSessionDetection: SkipSessionDetection,
) : (State) -> State {
    /**
     * Other state fields are left unchanged. Any confirmation content already present is replaced
     * as a whole, not merged.
     */
    override fun invoke(curState: State): State = with(curState) {
        copy(
            confirmRescheduleDialogWithSkippedSessionsContent = ConfirmRescheduleDialogWithSkippedSessionsContent(
                originalSession = originalSession,
                fullTreatmentPlan = fullTreatmentPlan,
                skipSessionDetection = skipSessionDetection,
            )
        )
    }
}
