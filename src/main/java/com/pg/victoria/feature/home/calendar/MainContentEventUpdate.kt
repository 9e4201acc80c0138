/*
 * Applies a date selection to the home screen State. The selected day goes into calendar content,
 * and the three precomputed session lists replace the overdue, selected-day and upcoming lists in
 * list content. Every other State field stays as it was.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData

internal class MainContentEventUpdate(
    private val event: HomeEvent.MainContentEvent,
    private val overdueSessions: List<Pair<SessionData, FullTreatmentPlan>>,
    private val sessionsForSelectedDay: List<Pair<SessionData, FullTreatmentPlan>>,
    private val upcomingSessions: List<Pair<SessionData, FullTreatmentPlan>>
) : (State) -> State {
    override fun invoke(state: State): State {
        // The event must be a DateSelected; any other MainContentEvent makes this cast throw
        // ClassCastException before any copy is made.
        return state.copy(
            calendarContent = state.calendarContent.copy(
                selectedDay = (event as HomeEvent.MainContentEvent.DateSelected).date
            ),
            listContent = state.listContent.copy(
                overdueSessions = overdueSessions,
                selectedDaySessions = sessionsForSelectedDay,
                upcomingSessions = upcomingSessions
            )
        )
    }
}
