/*
 * Tests how plan sessions are made and shown. createTreatmentPlanSessionDataList builds a new
 * plan, statusInfo gives a session's state for the screen, and generateSessions appends sessions
 * to a plan. The phase sets the gap between sessions: 7 days in STARTUP and 28 in MAINTENANCE in
 * these cases. New plan sessions start as PLANNED.
 */
package com.pg.victoria.model

import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment.session_data.SessionStatusInfo
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.generateSessions
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.util.UUID

class SessionRulesTest {

    private val start = LocalDate.of(2024, 3, 1)

    private fun plan(phase: TreatmentPhase) = SessionData.createTreatmentPlanSessionDataList(
        treatmentPlanLength = 3,
        treatmentPlanId = UUID.randomUUID(),
        startTime = start,
        clientVersion = "1",
        deviceId = "d",
        treatmentPhase = phase
    )

    @Test
    fun `a new plan numbers its planned sessions from 1, one phase gap apart`() {
        val startup = plan(TreatmentPhase.STARTUP)
        assertEquals(listOf(1, 2, 3), startup.map { it.sessionNumber })
        assertEquals(listOf(start, start.plusDays(7), start.plusDays(14)), startup.map { it.sessionStartTime })
        assertEquals(setOf(SessionStatus.PLANNED), startup.map { it.sessionStatus }.toSet())
        assertEquals(start.plusDays(28), plan(TreatmentPhase.MAINTENANCE)[1].sessionStartTime)
    }

    @Test
    fun `a planned session is ready to start only inside its start range`() {
        val session = plan(TreatmentPhase.STARTUP).first()
        // statusInfo is checked against today's date, so the ranges are built around
        // LocalDate.now() rather than the fixed start.
        val today = LocalDate.now()
        assertEquals(SessionStatusInfo.ReadyToStart, session.copy(startRange = today..today).statusInfo())
        assertEquals(SessionStatusInfo.Edit, session.copy(startRange = today.plusDays(1)..today.plusDays(3)).statusInfo())
        // The session as generated, with no copied range, also shows Edit.
        assertEquals(SessionStatusInfo.Edit, session.statusInfo())
        assertEquals(SessionStatusInfo.Done, session.copy(sessionStatus = SessionStatus.DONE).statusInfo())
    }

    @Test
    fun `sessions added to a plan continue its numbering at the gap of its phase`() {
        val plan = TreatmentPlan.createDummyInstance().copy(treatmentPlanStatus = TreatmentPlanStatus.MAINTENANCE)
        // numberOffset 4 makes the new sessions 5 and 6, and the 28-day gap follows the plan's
        // MAINTENANCE status.
        val added = plan.generateSessions(count = 2, fromDate = start, numberOffset = 4, deviceId = "d", clientVersion = "1")
        assertEquals(listOf(5, 6), added.map { it.sessionNumber })
        assertEquals(listOf(start, start.plusDays(28)), added.map { it.sessionStartTime })
        assertEquals(setOf(plan.planId), added.map { it.planId }.toSet())
        // count 0 gives an empty list, with fromDate and numberOffset left at their defaults.
        assertEquals(emptyList<SessionData>(), plan.generateSessions(count = 0, deviceId = "d", clientVersion = "1"))
    }
}
