/*
 * Writes the result of processing every session into State: the indicated calendar days, the
 * overdue, selected-day and upcoming lists, and whether any session exists at all. The selected
 * day itself is left untouched.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus

import java.time.LocalDate

internal class ProcessAllSessionsUpdate(
    private val indicatedDays: Map<Long, List<TreatmentPlanStatus>>,
    private val overdueSessions: List<Pair<SessionData, FullTreatmentPlan>>,
    private val sessionsForSelectedDay: List<Pair<SessionData, FullTreatmentPlan>>,
    private val upcomingSessions: List<Pair<SessionData, FullTreatmentPlan>>,
    private val allSessions: Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>>
) : (State) -> State {
    override fun invoke(state: State): State {
        // hasAnySessions comes from allSessions.isNotEmpty(), so it counts date keys, not
        // sessions: a map that holds one date with an empty list still yields true.
        return state.copy(
            calendarContent = state.calendarContent.copy(
                indicatedDays = indicatedDays
            ),
            listContent = state.listContent.copy(
                overdueSessions = overdueSessions,
                selectedDaySessions = sessionsForSelectedDay,
                upcomingSessions = upcomingSessions,
                hasAnySessions = allSessions.isNotEmpty()
            )
        )
    }
}
