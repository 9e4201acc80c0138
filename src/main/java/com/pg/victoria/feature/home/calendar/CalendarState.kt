package com.pg.victoria.feature.home.calendar

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData

/**
 * The list under the home calendar: the skin test section, then the overdue sessions, those of the
 * selected day and the upcoming ones. The sessions show once the plans hold any session at all.
 */
data class CalendarState(
    val skinTestSection: SkinTestSection.SkinTestResultContent = SkinTestSection.SkinTestResultContent(),
    val overdueSessions: List<Pair<SessionData, FullTreatmentPlan>> = emptyList(),
    val selectedDaySessions: List<Pair<SessionData, FullTreatmentPlan>> = emptyList(),
    val upcomingSessions: List<Pair<SessionData, FullTreatmentPlan>> = emptyList(),
    val hasAnySessions: Boolean = false,
) {
    fun overall(): List<SkinTestSection> = listOfNotNull(skinTestSection.takeUnless { it.skinTestData.isNullOrEmpty() })

    fun isOverdueDisplayable(): Boolean = hasAnySessions
}
