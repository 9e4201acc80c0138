/*
 * A state reducer that loads the bottom sheet data for one session in a single copy: the chosen
 * session with its plan, the indicator map and the reschedule range.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import java.time.LocalDate
import kotlin.ranges.ClosedRange

internal class OpenBottomSheetUpdate(
    private val sessionAndFullTreatment: Pair<SessionData, FullTreatmentPlan>,
    private val indicators: Map<Long, List<TreatmentPlanStatus>>,
    private val rescheduleRange: ClosedRange<LocalDate>?,
) : (State) -> State {
    /**
     * All three fields are written together, so a null range overwrites a range left from an
     * earlier session.
     */
    override fun invoke(curState: State): State = with(curState) {
        copy(
            selectedSessionAndFullTreatment = sessionAndFullTreatment,
            indicatedDays = indicators,
            sessionRescheduleRange = rescheduleRange,
        )
    }
}
