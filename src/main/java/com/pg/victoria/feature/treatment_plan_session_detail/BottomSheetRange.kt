/*
 * Works out which dates a session may be moved to by asking the reschedule-range use case about
 * the plan's sessions and this session's id.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import androidx.core.util.toClosedRange
import androidx.core.util.toRange
import com.pg.victoria.domain.feature.treatment.usecase.FetchTreatmentDateRangeUseCase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import java.time.LocalDate
import kotlin.ranges.ClosedRange

internal suspend fun SessionDetailViewModel.deferredRange(
    plan: FullTreatmentPlan,
    sessionAndFullTreatment: Pair<SessionData, FullTreatmentPlan>,
): ClosedRange<LocalDate>? = getSessionsRescheduleRange.execute(
    FetchTreatmentDateRangeUseCase.FetchTreatmentDateRangeParams(
        sessions = plan.sessions,
        sessionId = sessionAndFullTreatment.first.sessionId
    )
)?.let { range ->
    val extendedRange = range
        .toRange()
        .extend(LocalDate.MAX)
    extendedRange?.toClosedRange()
}
